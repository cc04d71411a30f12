package fme;

//------------------------------------------------------------------------------
// Tabela com Postos de Trabalho
//------------------------------------------------------------------------------
class CBTabela_PTrabalho extends CBTabela
{
//------------------------------------------------------------------------------
// pagina associada a tabela

@Override
public String getPagina(){ return "PTrabalho";}

Frame_PTrabalho P12;	// apontador para a frame

int tab_index = 0;		// indice (caso existam varias tabelas semelhantes dentro de uma frame)
/**
 * Extension "i20" counts jobs 3 years after the project end, otherwise 1. The value feeds the
 * header label and the year computed in on_external_update.
 */
int n_anos = CParseConfig.hconfig.get("extensao").equals("i20") ? 3: 1;

CBTabela_PTrabalho()
	{
	// -- Frame associada a esta tabela --
	P12 = (Frame_PTrabalho) fmeFrame.Paginas.getPage("PTrabalho");
	// Without the frame the table stays unstarted.
	if(P12==null) return;
	initialize();
	}

// indexada para fila de promotores
CBTabela_PTrabalho(Frame_PTrabalho p, int idx)
	{
	P12 = p;
	tab_index = idx;
	initialize();
	}

//------------------------------------------------------------------------------
// inicializar tabela
void initialize()
	{
	// Identificacao
	tag = "PTrabalho"; // TAG XML
	started = true;
	// The frame holds a single reference. With several indexed tables, the last one initialized is
	// the one it keeps.
	P12.cbd_ptrabalho = this;

	// -- Colunas --
	// <nome da coluna>, <label>, <editavel?>, <obrigatorio?>, <visivel?> [validacao]
	cols = new CHTabColModel[6];
	cols[0] = new CHTabColModel("area","Área Funcional (id)",true,true,false,null);
	cols[1] = new CHTabColModel("area_d", "Área Funcional",false,true,true,null);
	cols[2] = new CHTabColModel("nivel","Nível (id)",true,true,false,null);
	cols[3] = new CHTabColModel("nivel_d","Nível de<br>Qualificação",false,true,true,null);
	cols[4] = new CHTabColModel("val_pre","Ano<br>Pré-Proj.",true,true,true,CFLib.VLD_NUM_0);
	cols[5] = new CHTabColModel("val_pos","Ano<br>Fim Proj.+"+n_anos,true,true,true,CFLib.VLD_NUM_0);

	// -- dados vazios --
	init_dados(13);

	// -- widget --
	init_handler(P12.getJTable_PTrabalho());

	P12.getJTable_PTrabalho().addKeyListener(new TableKeyListener(this)); // handler de teclas

	// Ajustar larguras (proporcional do ecra)
	handler.width = P12.getJScrollPane_PTrabalho().getWidth();

	// Fractions of handler.width, adding up to 0.96.
	handler.set_col_comboS(1,0.495,null,CTabelas.AreasFunc,1,250);
	handler.set_col_comboS(3,0.165,null,CTabelas.NiveisQual,1,80);
	handler.set_col_text(4,0.15,"R");
	handler.set_col_text(5,0.15,"R");
	}
//------------------------------------------------------------------------------
// associar os headers de anos as alteracoes do ano de candidatura
// e da data de fim do projecto
//------------------------------------------------------------------------------
void bind_updates()
	{
	// reaccao a alteracoes nos dados escolhidos
	CBData.Params.bind_ano_cand_update(this);
	CBData.DadosProjecto.bind_dt_fim_update(this);
	}
//------------------------------------------------------------------------------
// Associa uma operacao ao update de uma coluna
//------------------------------------------------------------------------------
@Override
void on_update(String colname,int nRow,String v)
	{
	if(colname.equals("area_d"))
		{
		String area="";
		if(v.length()>0){
			area = CTabelas.AreasFunc.lookup(1,v,0);
		}
		setColValue("area",nRow,area);
		}
	if(colname.equals("area")){
		String area_d="";
		if(v.length()>0) area_d = CTabelas.AreasFunc.lookup(0,v,1);
		setColValue("area_d",nRow,area_d);
		}
		
		if(colname.equals("nivel_d"))
		{
		String nivel="";
		if(v.length()>0){
			nivel = CTabelas.NiveisQual.lookup(1,v,0);
		}
		setColValue("nivel",nRow,nivel);
		}
	if(colname.equals("nivel")){
		String nivel_d="";
		if(v.length()>0) nivel_d = CTabelas.NiveisQual.lookup(0,v,1);
		setColValue("nivel_d",nRow,nivel_d);
		}
	
	}
//------------------------------------------------------------------------------
// alteracao de campos no formulario
// tag   -> campo da base de dados
//------------------------------------------------------------------------------
@Override
public void on_external_update(String tag)
	{
	if(started==false) return;

	// anos variavel
	int ano = (int)(CBData.Params.getByName("ano_cand").valueAsDouble());
	// The pre-project header becomes the year before ano_cand.
	cols[4].col_name = Integer.toString(ano-1);
	String dt_fim = CBData.DadosProjecto.getByName("dt_fim").v;
	// Only a 10-character dt_fim is read, with its first four characters taken as the year.
	// Otherwise the post-project header keeps its previous text.
	if(dt_fim.equals("")==false && dt_fim.length()==10){
		int ano_fim = Integer.parseInt(dt_fim.substring(0,4));
		cols[5].col_name = Integer.toString(ano_fim+n_anos);
	}
	handler.repaint_col_names(); // reescrever headers
	}
//------------------------------------------------------------------------------
// interpretacao de codigos
//------------------------------------------------------------------------------
@Override
String on_xml(String tag, int row, String v)
	{
	// descricoes associadas aos codigos
	String s = "";
	if(tag.equals("area"))
		s += _lib.xml_encode("area_d",getColValue("area_d",row));
	if(tag.equals("nivel"))
		s += _lib.xml_encode("nivel_d",getColValue("nivel_d",row));
	return s;
	}
//------------------------------------------------------------------------------
// validacao
//------------------------------------------------------------------------------
CHValid_Grp validar(CHValid_Grp err_list,String cp)
	{
	String titulo="Postos de Trabalho do Promotor";
	if(cp.length()>0) titulo+=cp;

	// criar grupo de validacao
	if(err_list==null) err_list = new CHValid_Grp(this,titulo);
	if(started==false) return err_list;

	// An empty list is an error only for the main table, and not when carac_jur is "199".
	if(isEmpty() && tab_index==0 && CBData.Promotor.getByName("carac_jur").v.equals("199")==false)
		err_list.add_msg(new CHValid_Msg("ptrabalho","Lista vazia"));

	// ver se faltam anos
	int ano_cand = (int)CBData.Params.getByName("ano_cand").valueAsDouble();
	int ano_inicial = ano_cand;
	String v = CBData.Promotor.getByName("dt_inicio_act").v;
	// tabela de socio
	if(tab_index>0)
		{
		// Partner tables (tab_index > 0) take the start date of promoter tab_index-1.
		CBRegisto_Promotor prom = (CBRegisto_Promotor) CBData.ListaCoop.Lista_Promotor.elementAt(tab_index-1);
		v = prom.getByName("dt_inicio_act").v;
		}
	// If no start date is read, ano_inicial stays equal to ano_cand, and the pre-project column is
	// then not required.
	if(v.length()==10) ano_inicial = Integer.parseInt(v.substring(0,4));

	// Activity started 1 year before ano_cand gives 4, the same year gives 5, and 6 or more years
	// before would go negative and is clamped to 0.
	int idx_i = 4- (ano_cand-ano_inicial-1);
	if(idx_i<0) idx_i=0;

	// verificar linhas
	for(int j=0; j<dados.size(); j++)
		{
		// Only the two descriptions are checked here. The year columns are checked below with
		// their own rule.
		String mask = "-R-R--";

		TabError[] e = isIncompletAll(j,mask);
		for(int ii=0; e!=null && ii<e.length; ii++)
			{
			err_list.add_msg(new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));
			}

		if(isRowEmpty(j)==false){ // ignorar linhas vazias
			for(int i=4; i<=5; i++)
				{
				String ano = cols[i].col_name;
				String s = ((String[])dados.elementAt(j))[i];

				// The pre-project count is required only when idx_i is at most 4, meaning activity
				// began before the candidature year. The post-project count is always required on
				// a filled row.
				if((i==4 && i>=idx_i && s.length()==0) || (i==5 && s.length()==0)){
					String _msg = "Linha "+(j+1)+" incompleta: "+ano+" - %o";
					// Header text can carry markup, which is stripped so the message reads as
					// plain text.
					_msg = _msg.replaceAll("\n"," ");
					_msg = _msg.replaceAll("<br>"," ");
					_msg = _msg.replaceAll("<html>","");
					_msg = _msg.replaceAll("</html>","");
					_msg = _msg.replaceAll("<div align='center'>","");
					_msg = _msg.replaceAll("</div>","");
					err_list.add_msg(new CHValid_Msg("ptrabalho",_msg));
				}
				}
			}
		}

	return err_list;
	}
//------------------------------------------------------------------------------
}
