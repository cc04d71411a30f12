package fme;

//------------------------------------------------------------------------------
// Tabela com as CAE's do Promotor
//------------------------------------------------------------------------------
class CBTabela_PromCae extends CBTabela
	{
//	------------------------------------------------------------------------
	// pagina associada a tabela
	@Override
	public String getPagina(){ return "IdProm_1";}

	Frame_IdProm_1 P01;

	int tab_index = 0;		// indice (caso existam varias tabelas semelhantes dentro de uma frame)

	CBTabela_PromCae()
		{
		// -- Frame associada a esta tabela --
		P01 = (Frame_IdProm_1) fmeFrame.Paginas.getPage("IdProm_1");
		// Without the frame the table stays unstarted.
		if(P01==null) return;
		initialize();
		}

	// indexada para fila de promotores
	CBTabela_PromCae(Frame_IdProm_1 p, int idx)
		{
		P01 = p;
		tab_index = idx;
		initialize();
		}

	//------------------------------------------------------------------------
	// inicializar tabelas
	void initialize()
		{
		tag = "PromCae"; // TAG XML
		started = true;

		// -- Colunas --
		cols = new CHTabColModel[3];
		cols[0] = new CHTabColModel("cae","CAE",true,true,true,null);
		// Not editable. It is filled from the CAE lookup whenever cae changes.
		cols[1] = new CHTabColModel("cae_d","Designação",false,false,true,null);
		cols[2] = new CHTabColModel("perc","%",true,true,true,CFLib.VLD_PERC);

		// -- dados vazios --
		init_dados(4);

		// -- widget --
		init_handler(P01.getJTable_CAE());

		P01.getJTable_CAE().addKeyListener(new TableKeyListener(this)); // handler de teclas

		// Ajustar larguras (proporcional do ecra)
		handler.width = P01.getJScrollPane_CAE().getWidth()-2;

		// Fractions of handler.width, adding up to 1.0.
		handler.set_col_comboD(0,0.20,null,CTabelas.Cae,0,450);
		handler.set_col(1,0.70,null);
		handler.set_col_text(2,0.10,"R");

		}
	//------------------------------------------------------------------------
	// Associa uma operacao ao update de uma coluna
	//------------------------------------------------------------------------
	@Override
	void on_update(String tag,int row,String v)
		{
		if(tag.equals("cae"))
		{
			// When reading XML saved by an older version under reg_especial "1", the CAE is
			// discarded and its description cleared. Versions are compared as plain strings, so
			// the order is lexicographic.
			if(CBData.vs_old.compareTo("1.05 de 2007-12-21")<=0 && CParseConfig.hconfig.get("reg_especial").equals("1") && CBData.reading_xml){v="";	setColValue("cae",row,""); }

			String design="";
			// An empty code clears the description.
			if(v.length()>0) design = CTabelas.Cae.lookup(0,v,1);
			setColValue("cae_d",row,design);
		}

		}
	//------------------------------------------------------------------------
	// verificar preenchimento
	//------------------------------------------------------------------------
	CHValid_Grp validar(CHValid_Grp err_list,String cp)
		{
		String titulo="Actividade(s) Económica(s) do Promotor";
		if(cp.length()>0) titulo += cp;

		// criar grupo de validacao
		if(err_list==null) err_list = new CHValid_Grp(this,titulo);

		// CAE's unicos
		if(isUnique("cae")==false) err_list.add_msg(new CHValid_Msg("unique","Não podem existir CAE's repetidas"));

		// verificar linhas semi-preenchidas
		TabError e = isIncomplet("R-R");
		// isIncomplet returns a single error, so only the first half-filled row is reported, with
		// its row and column.
		if(e!=null) err_list.add_msg(new CHValid_Msg("incomplet",e.msg("Linha %L incompleta: %T - %o",""),e.row,e.col));

		// a CAE tem de somar 100%
		if(_lib.round(getSum("perc"))!=100) err_list.add_msg(new CHValid_Msg("100%","Deve indicar as CAE's correspondentes a 100% da actividade"));

		// as CAE's devem estar por ordem decrescente de %
		double v=0,v_anterior=-1;
		int nRows = dados.size();
		// Each filled percentage is compared with the previous filled one after rounding. 60, 30,
		// 10 passes, while 30 then 60 reports "30 < 60" and stops at that first break.
		for(int i=0; i<nRows; i++)
			{
			String s = ((String[])dados.elementAt(i))[getColIndex("perc")];
			if(s.length()>0)
				{
				v = Double.parseDouble(s);
				if(v_anterior<0)v_anterior=v;
				else
					{
					if(_lib.round(v)>_lib.round(v_anterior))
						{
						err_list.add_msg(new CHValid_Msg("ordem","Deve indicar as CAE's por ordem decrescente de % ("+_lib.to_format(v_anterior)+" < "+_lib.to_format(v)+")"));
						break;
						}
					v_anterior=v;
					}
				}
			}
		return err_list;
		}
	//------------------------------------------------------------------------
	@Override
	String on_xml(String tag, int row, String v)
		{
		// descricao associada ao codigo
		String s = "";
		if(tag.equals("cae"))
			s += _lib.xml_encode("cae_d",getColValue("cae_d",row));
		return s;
		}
	//------------------------------------------------------------------------
	}
