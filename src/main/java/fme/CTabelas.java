/*
 * Lookup tables of String[] rows. Most are filled once from the tabelas.txt resource in the static
 * initialiser, while PME and Estabs are rebuilt from form tables by refresh. lookup scans the rows
 * in order and returns the first match; getDesign maps column 0 to column 1.
 */
package fme;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

//----------------------------------------------
// Tabelas de codigos (codigo, descricao), lidas do recurso fme/tabelas.txt,
// e as tabelas PME e Estabs, refeitas a partir dos dados do formulario
//----------------------------------------------
class CTabelas
{
static CTabelas Dimensao = new CTabelas();
static CTabelas Cae = new CTabelas();
static CTabelas Pais = new CTabelas();
static CTabelas ObjectivosDom = new CTabelas();
static CTabelas AreasFunc = new CTabelas();
static CTabelas NiveisQual = new CTabelas();
static CTabelas Regioes = new CTabelas();
// (n_ordem, "n_ordem - designacao") das PME e das localizacoes preenchidas
static CTabelas PME = new CTabelas(){ @Override void refresh(){ refresh(CBData.PME,"design");}};
static CTabelas Estabs = new CTabelas(){ @Override void refresh(){ refresh(CBData.ProjLocal,"regiao_d");}};

static {
	// [Nome] inicia a tabela Nome; cada linha seguinte: codigo;descricao
	try(BufferedReader in = new BufferedReader(new InputStreamReader(CTabelas.class.getResourceAsStream("tabelas.txt"),"UTF-8"))){
		CTabelas t = null;
		for(String s; (s = in.readLine())!=null; ){
			// A [Nome] header selects the static field of that name by reflection, so section
			// names must match field names exactly. Blank lines and lines starting with "#" are
			// skipped, and every other line is split on ";". A data line before the first header
			// ends in the exception below.
			if(s.startsWith("[")) t = (CTabelas)CTabelas.class.getDeclaredField(s.substring(1,s.indexOf(']'))).get(null);
			else if(s.trim().length()>0 && !s.startsWith("#")) t.dados.addElement(s.split(";"));
		}
	}catch(Exception e){
		// Any failure here is thrown from class initialisation, so no table can be used after it.
		throw new IllegalStateException("tabelas.txt: "+e);
	}
}

Vector dados = new Vector();	// String[]

// valor da coluna retCol da linha cuja coluna keyCol e v; null quando nao existe
String lookup(int keyCol, String v, int retCol)
{
	for(int i=0; i<dados.size(); i++){
		String[] r = (String[])dados.elementAt(i);
		// The first matching row wins.
		if(r[keyCol].equals(v)) return r[retCol];
	}
	return null;
}

String getDesign(String code)
{
	return lookup(0,code,1);
}

void refresh(){}

void refresh(CBTabela t, String col)
{
	dados = new Vector();
	// A missing table, or one not started, leaves the list empty rather than stale.
	if(t==null || !t.started) return;
	for(int i=0; i<t.dados.size(); i++){
		String n = t.getColValue("n_ordem",i);
		// Rows without n_ordem, which numerar leaves blank for empty rows, are skipped. Example:
		// n_ordem "2" and column value "X" give {"2","2 - X"}.
		if(n.length()>0) dados.addElement(new String[]{n,n+" - "+t.getColValue(col,i)});
	}
}
}
