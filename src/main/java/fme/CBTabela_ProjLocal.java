/*
 * Project-location grid on the PME page. It holds a row number, a hidden region code and a visible
 * region description chosen from CTabelas.Regioes. The constructor builds the columns and the
 * JTable binding only when the page exists. on_update keeps the code and description paired,
 * renumbers the rows and rebuilds CTabelas.Estabs. validar reports half-filled rows, and on_xml
 * writes the description next to the code.
 */
package fme;

//----------------------------------------------
// Localizacao do Projecto (regioes)
//----------------------------------------------
class CBTabela_ProjLocal extends CBTabela
{
//----------------------------------------------
// pagina associada a tabela

@Override
public String getPagina(){ return "PME";}

Frame_PME P15 = null;

CBTabela_ProjLocal()
{
	tag = "ProjLocal"; // TAG XML

	// -- Frame associada a esta tabela --
	P15 = (Frame_PME) fmeFrame.Paginas.getPage("PME");
	// Without the page the table keeps no columns or rows, and started stays false, so
	// CTabelas.refresh skips it.
	if(P15==null) return;
	started = true;

	// -- Colunas --
	// <nome da coluna>, <label>, <editavel?>, <obrigatorio?>, <visivel?> [validacao]
	cols = new CHTabColModel[3];
	cols[0] = new CHTabColModel("n_ordem","Nº",true,false,true,null);
	cols[1] = new CHTabColModel("regiao","Região (id)",true,true,false,null);
	cols[2] = new CHTabColModel("regiao_d","Região",false,true,true,null);

	// handler is still null at this point, so the refresh inside init_dados does nothing.
	init_dados(5); // dados vazios

	// -- widget --
	init_handler(P15.getJTable_ProjLocal());

	P15.getJTable_ProjLocal().addKeyListener(new TableKeyListener(this));

	// Ajustar larguras (proporcional do ecra)
	handler.width = P15.getJScrollPane_ProjLocal().getWidth()-20;

	// 0.08 plus 0.92 fill the width. Column 1 is hidden and gets no settings, because column() has
	// no TableColumn for it.
	handler.set_col_text(0,0.08,"C");
	// The combo lists column 1 (descriptions) of Regioes with a 250-pixel popup, so choosing an
	// item stores a description, which on_update turns into the code.
	handler.set_col_comboS(2,0.92,null,CTabelas.Regioes,1,250);
}
//----------------------------------------------
// Associa uma operacao ao update de uma coluna
//----------------------------------------------
@Override
void on_update(String colname,int nRow,String v)
{
	// a regiao e o seu codigo andam juntos
	if(colname.equals("regiao_d"))
		setColValue("regiao",nRow,v.length()>0 ? CTabelas.Regioes.lookup(1,v,0) : "");
	if(colname.equals("regiao"))
		setColValue("regiao_d",nRow,v.length()>0 ? CTabelas.Regioes.lookup(0,v,1) : "");

	// Rows are renumbered after every change, so adding or clearing a region updates every number.
	numerar(0);
	if(CBData.clear_pg==false) CTabelas.Estabs.refresh();
}
//----------------------------------------------
// verificar erros de preenchimento
//----------------------------------------------
CHValid_Grp validar(CHValid_Grp err_list)
{
	if(err_list==null) err_list = new CHValid_Grp(this,"Localização do Projecto");

	// Linhas semi-preenchidas
	for(int i=0; i<dados.size(); i++){
		// Column 0 is not checked; regiao and regiao_d must both be filled in any non-empty row.
		TabError[] e = isIncompletAll(i,"-RR");
		for(int ii=0; e!=null && ii<e.length; ii++)
			err_list.add_msg(new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));
	}
	return err_list;
}
//----------------------------------------------
// descricao associada ao codigo
//----------------------------------------------
@Override
String on_xml(String tag, int row, String v)
{
	// regiao_d is not editable and so is not saved by to_xml; this writes it just after the code,
	// and read_xml ignores it because on_update rebuilds it from regiao.
	if(tag.equals("regiao")) return _lib.xml_encode("regiao_d",getColValue("regiao_d",row));
	return "";
}
//----------------------------------------------
}
