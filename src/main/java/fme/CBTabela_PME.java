/*
 * Holds the PME table, which lists the companies taking part in the project. It lays out the
 * table's hidden code columns and visible description columns, a three-level grouped header and
 * the column widths. on_update keeps row numbers, code/description pairs, the investment table's
 * company references and the submitted-company count in step with every edit. del_ins_ok stops row
 * inserts or deletes that would shift numbers already used in the investment table, validar
 * reports incomplete rows, sales inconsistencies and repeated NIFs, and on_xml writes a
 * description element next to each code.
 */
package fme;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

//----------------------------------------------
class CBTabela_PME extends CBTabela
{
//----------------------------------------------
// pagina associada a tabela

@Override
public String getPagina(){ return "PME";}

/**
 * Frame that owns the table widget; it stays null when the PME page is not registered.
 */
Frame_PME P15 = null;
JComboBox cboEstabs;

CBTabela_PME()
{
	tag = "PME"; // TAG XML

	// -- Frame associada a esta tabela --
	P15 = (Frame_PME) fmeFrame.Paginas.getPage("PME");
	// Without the page the constructor stops here, so started stays false and no columns, data or
	// handler are set up.
	if(P15==null) return;
	started = true;

	// -- Colunas --
	// <nome da coluna>, <label>, <editavel?>, <obrigatorio?>, <visivel?> [validacao]
	cols = new CHTabColModel[17];
	cols[0] = new CHTabColModel("n_ordem","Nº",true,false,true,null);
	cols[1] = new CHTabColModel("nif","NIF",true,true,true,CFLib.VLD_NIF);
	cols[2] = new CHTabColModel("design","Designação",true,true,true,null);
	cols[3] = new CHTabColModel("dt_contrato","Data do<br>Acordo<br>de pré-adesão",true,true,true,CFLib.VLD_DATA);
	cols[4] = new CHTabColModel("dimensao","Dimensão (id)",true,true,false,null);
	cols[5] = new CHTabColModel("dimensao_d","Dimensão",false,true,true,null);
	cols[6] = new CHTabColModel("cae","CAE",true,true,true,null);
	cols[7] = new CHTabColModel("n_pt","PTs",true,true,true,CFLib.VLD_INT);
	cols[8] = new CHTabColModel("vol_neg_tt_pre","Volume de Negócios Total (Pré-Projecto)",true,true,true,CFLib.VLD_VALOR_0);
	cols[9] = new CHTabColModel("vol_neg_tt_pos","Volume de Negócios Total (Pós-Projecto)",true,true,true,CFLib.VLD_VALOR);
	cols[10] = new CHTabColModel("vol_neg_ext_pre","Volume de Negócios no Exterior (Pré-Projecto)",true,true,true,CFLib.VLD_VALOR_0);
	cols[11] = new CHTabColModel("vol_neg_ext_pos","Volume de Negócios no Exterior (Pós-Projecto)",true,true,true,CFLib.VLD_VALOR_0);
	cols[12] = new CHTabColModel("marca","Marca",true,true,true,null);
	cols[13] = new CHTabColModel("pais","Mercado (id)",true,true,false,null);
	cols[14] = new CHTabColModel("pais_d","Mercado alvo prioritário",false,true,true,null);
	cols[15] = new CHTabColModel("objectivo","Objectivo dominante (id)",true,true,false,null);
	cols[16] = new CHTabColModel("objectivo_d","Objectivo dominante",false,true,true,null);

		init_dados(5); // dados vazios

	// -- widget --
	init_handler(P15.getJTable_PME());

	P15.getJTable_PME().addKeyListener(new TableKeyListener(this));

	// Ajustar larguras (proporcional do ecra)
	handler.width = P15.getJScrollPane_PME().getWidth()-2;

	// -- Header --
	ui = new GroupableTableHeaderUI();
	// Header cells take the visible column index (hidden id columns not counted), level, column
	// span and level span; e.g. "Volume de Negócios" covers visible columns 7–10 at level 0, split
	// into two 2-wide groups at level 1 and single cells at level 2.
	ui.setH(3,P15.getJTable_PME()); // 3 niveis de headers
	ui.add_col(0,0,1,3,"Nº");
	ui.add_col(1,0,1,3,"NIF");
	ui.add_col(2,0,1,3,"Designação");
	ui.add_col(3,0,1,3,"<html><div style='text-align:center'>Data do<br>Acordo de<br>pré-adesão</div></html>");
	ui.add_col(4,0,1,3,"Dimensão");
	ui.add_col(5,0,1,3,"CAE");
	ui.add_col(6,0,1,3,"PTs");

	ui.add_col(7,0,4,1,"Volume de Negócios");
	ui.add_col(7,1,2,1,"Total");
	ui.add_col(9,1,2,1,"no Exterior");
	ui.add_col(7,2,1,1,"Pré-Projecto");
	ui.add_col(8,2,1,1,"Pós-Projecto");
	ui.add_col(9,2,1,1,"Pré-Projecto");
	ui.add_col(10,2,1,1,"Pós-Projecto");

	ui.add_col(11,0,3,1,"Estratégia");
	ui.add_col(11,1,1,2,"Marca");
	ui.add_col(12,1,1,2,"<html><div style='text-align:center'>Mercado alvo<br>prioritário</div></html>");
	ui.add_col(13,1,1,2,"<html><div style='text-align:center'>Objectivo<br>dominante</div></html>");
	P15.getJTable_PME().getTableHeader().setUI(ui);

	// -- larguras de colunas --
	handler.set_col_text(0,0.02,"C");
	// The indices here are model columns (5, 6, 14 and 16 are the description combos), and the
	// width fractions add up to 0.988.
	handler.set_col_text(1,0.053,null);
	handler.set_col_text(2,0.16,null);
	handler.set_col_text(3,0.055,null);
	handler.set_col_comboS(5,0.05,null,CTabelas.Dimensao,1,60);
	handler.set_col_comboD(6,0.04,null,CTabelas.Cae,0,450);
	handler.set_col_text(7,0.04,"R");

	handler.set_col_text(8,0.07,"R");
	handler.set_col_text(9,0.07,"R");
        handler.set_col_text(10,0.07,"R");
        handler.set_col_text(11,0.07,"R");
        
	handler.set_col_text(12,0.08,null);
	handler.set_col_comboS(14,0.09,null,CTabelas.Pais,1,150);
	handler.set_col_comboS(16,0.12,null,CTabelas.ObjectivosDom,1,300);
}
//----------------------------------------------
// limpar tabela e renumerar linhas
@Override
public void Clear()
{
	// The blank rows are re-seeded after the base clear and then renumbered, so n_ordem reads 1 to
	// 5 again.
	super.Clear();
	init_dados(5); // dados vazios
	numerar(0);
	handler.j.revalidate();
	handler.j.repaint();
}
//----------------------------------------------
// numero de PME's realmente preenchidas na tabela PME
int count_pme()
{
	// A row counts only if isRowEmpty reports it filled, so blank rows with just a number are
	// skipped.
	int n = 0;
	for(int i=0; i<dados.size(); i++)
		if(isRowEmpty(i)==false) n++;
	return n;
}
//----------------------------------------------
// numerar
//----------------------------------------------
@Override
void numerar(int nCol)
{
	// Writes a 1-based sequence into column nCol of every row, blank ones included; five rows get
	// "1" to "5".
	int n=1;
	for(int i=0; i<dados.size(); i++){
		((String[])dados.elementAt(i))[nCol]=Integer.toString(n++);
	}
}
//----------------------------------------------
// Associa uma operacao ao update de uma coluna
//----------------------------------------------
@Override
void on_update(String colname,int nRow,String v)
{
	// Every edit renumbers the rows and refreshes the PME lookup table. The refresh has to happen
	// before the investment rows are rewritten below, because their new text comes from that
	// lookup.
	numerar(0);
	if(CBData.clear_pg==false)
	{
		CTabelas.PME.refresh();
	}
	if(colname.equals("design")){
		String n_ordem = getColValue("n_ordem",nRow);
		// The investment rows store "<n_ordem> - <name>"; the text before " -" is taken, so "3 -
		// Empresa X" gives "3". Matching rows get the company's new label.
		for(int i=0; i<CBData.QInv.dados.size(); i++){
			String empresa = CBData.QInv.getColValue("empresa_conj",i);
			if(empresa.length()>0){
				String emp = empresa.substring(0, empresa.indexOf("-") - 1);
				if(n_ordem.equals(emp)){
					String v_qi = CTabelas.PME.lookup(0, emp, 1);
					CBData.QInv.setColValue("empresa_conj",i,v_qi);
				}
			}
		}
	}

	// Each description column and its hidden code column are kept in step through the matching
	// CTabelas lookup, from description to code (1→0) or code to description (0→1). An empty value
	// clears the paired column.
	if(colname.equals("pais_d"))
	{
		String pais="";
		if(v.length()>0){
			pais = CTabelas.Pais.lookup(1,v,0);
		}
		setColValue("pais",nRow,pais);
	}
	if(colname.equals("pais")){
		String pais_d="";
		if(v.length()>0) pais_d = CTabelas.Pais.lookup(0,v,1);
		setColValue("pais_d",nRow,pais_d);
	}
	if(colname.equals("dimensao_d"))
	{
		String dimensao="";
		if(v.length()>0){
			dimensao = CTabelas.Dimensao.lookup(1,v,0);
		}
		setColValue("dimensao",nRow,dimensao);
	}
		if(colname.equals("dimensao")){
		String dimensao_d="";
		if(v.length()>0) dimensao_d = CTabelas.Dimensao.lookup(0,v,1);
		setColValue("dimensao_d",nRow,dimensao_d);
	}
		
	if(colname.equals("objectivo_d"))
	{
		String objectivo="";
		if(v.length()>0){
			objectivo = CTabelas.ObjectivosDom.lookup(1,v,0);
		}
		setColValue("objectivo",nRow,objectivo);
	}
	
	if(colname.equals("objectivo")){
		// codigo desconhecido lido do XML: limpar o campo
		if(CBData.reading_xml && CTabelas.ObjectivosDom.lookup(0,v,1)==null){setColValue("objectivo",nRow,"");return;}
		String objectivo_d="";
		if(v.length()>0) objectivo_d = CTabelas.ObjectivosDom.lookup(0,v,1);
		setColValue("objectivo_d",nRow,objectivo_d);
	
		
	}

	//Nº Iniciativas Apresentadas
	int n = 0;
	for(int i=0; i<dados.size(); i++)
			if(isRowEmpty(i)==false) n++;

    // Zero filled rows stores an empty string instead of "0".
    if(n == 0)
    	CBData.CaracConjuntos.getByName("n_pme_apres").setStringValue("");
    else
		CBData.CaracConjuntos.getByName("n_pme_apres").setStringValue(n+"");
}
//----------------------------------------------
// Valida tentativa de eliminar linhas ou acrescentar nas tabelas
//----------------------------------------------
boolean del_ins_ok(String option)
{
	handler.stop_editing();
	int n = handler.j.getSelectedRow();
	int m = handler.j.getRowCount();

	boolean emp_usada = false;
	String msg = "";


	// Applies only when a row is selected (n is -1 when none is).
	if(n<m && n!=-1){
		String emp = this.getColValue("n_ordem",n);

		if(emp.length()>0){
			int emp_ = Integer.parseInt(emp);
			for(int i=0; i<CBData.QInv.dados.size(); i++){
				if(CBData.QInv.getColValue("empresa_conj",i).length()>0){
					String emp_qinv = CBData.QInv.getColValue("empresa_conj",i);
					emp_qinv = emp_qinv.substring(0,emp_qinv.indexOf("-")-1);
					int emp_qi = Integer.parseInt(emp_qinv);
					// Inserting or deleting renumbers the selected row and all rows after it, so
					// the action is blocked if any investment row refers to this number or a
					// higher one. Selecting PME 3 with an investment row for PME 5 gives 3<=5 and
					// the action is refused.
					if(emp_<=emp_qi){
						emp_usada = true;
						msg = "Já existem linhas no Quadro de Investimentos definidas para a PME com o Nº "+emp+" e/ou superior.\n"+
							  "Impossível "+option+" Linha!";
						break;
					}
				}
			}
			if(emp_usada){
				JOptionPane.showMessageDialog(null,msg,option+" Linha",JOptionPane.ERROR_MESSAGE,null);
				return false;
			}			
			else
				return true;
		}
	}
	// A selected row with no number, or no selection at all, is always allowed.
	return true;
}
//----------------------------------------------
// verificar erros de preenchimento
//----------------------------------------------
CHValid_Grp validar(CHValid_Grp err_list)
{
	if(err_list==null) err_list = new CHValid_Grp(this,"Identificação das Empresas envolvidas");

	// Linhas semi-preenchidas
	for(int i=0; i<dados.size(); i++){
		// One character per column, in column order. The R positions fall on nif, design, date,
		// dimension, CAE, PTs, the four volumes, market and objective, while n_ordem, the id
		// columns and marca are '-'.
		String mask = "-RRR-RRRRRRR--R-R";
		TabError[] e = isIncompletAll(i,mask);
		for(int ii=0; e!=null && ii<e.length; ii++){
			err_list.add_msg(new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));
		}
		// o volume de negocios total nao pode ser inferior ao volume no exterior
		double vendas_tt_pre = _lib.to_double(getColValue("vol_neg_tt_pre",i));
		double vendas_ext_pre = _lib.to_double(getColValue("vol_neg_ext_pre",i));
		// Total pre-project sales of 100 against foreign sales of 150 add an error. The
		// post-project check works the same way.
		if(vendas_tt_pre<vendas_ext_pre){
			err_list.add_msg(new CHValid_Msg("incomplet","Linha "+(i+1)+": o Volume de Negócios Total não pode ser inferior ao Volume de Negócios no Exterior (Pré-Projecto)"));
		}
		double vendas_ext_pos = _lib.to_double(getColValue("vol_neg_ext_pos",i));
		double vendas_tt_pos = _lib.to_double(getColValue("vol_neg_tt_pos",i));
		if(vendas_tt_pos<vendas_ext_pos){
			err_list.add_msg(new CHValid_Msg("incomplet","Linha "+(i+1)+": o Volume de Negócios Total não pode ser inferior ao Volume de Negócios no Exterior (Pós-Projecto)"));
		}

	}

	// Nifs únicos
	if(isUnique("nif")==false) err_list.add_msg(new CHValid_Msg("unique","Não podem existir NIF's repetidos"));

	return err_list;
}
//----------------------------------------------
// interpretacao de codigos
//----------------------------------------------
@Override
String on_xml(String tag, int row, String v)
{
	// descricoes associadas aos codigos
	String s = "";
	// Adds the stored description as a sibling element for each coded column; the CAE description
	// comes from the Cae table and is written only when a code exists.
	if(tag.equals("dimensao"))
		s += _lib.xml_encode("dimensao_d",getColValue("dimensao_d",row));
	if(tag.equals("pais"))
		s += _lib.xml_encode("pais_d",getColValue("pais_d",row));
	if(tag.equals("objectivo"))
		s += _lib.xml_encode("objectivo_d",getColValue("objectivo_d",row));
	if(tag.equals("cae") && v.length()>0)
		s += _lib.xml_encode("cae_d",CTabelas.Cae.getDesign(v));
	return s;
}
//----------------------------------------------
}
