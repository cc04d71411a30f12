/*
 * Holds one bad cell as a table, row and column, and fills in message templates with that cell's
 * row and column label.
 */
package fme;

//----------------------------------------------
// Erro de preenchimento numa celula de uma CBTabela
//----------------------------------------------
class TabError
{
CBTabela t;
int row;
int col;	// indice em cols

TabError(CBTabela _t, int _row, int _col)
{
	t = _t;
	row = _row;
	col = _col;
}

// %L: linha (1..n); %T: label da coluna em texto simples
String msg(String fmt)
{
	// Line breaks become spaces and other tags are dropped: "Nº de<br><b>Postos</b>" becomes "Nº
	// de Postos".
	String label = t.cols[col].col_name.replaceAll("<br>"," ").replaceAll("<[^>]*>","");
	// Rows are counted from 1 for the user, so row 0 shows as "1".
	return fmt.replaceAll("%L",Integer.toString(row+1)).replace("%T",label);
}

// e %o
String msg(String fmt, String o)
{
	return msg(fmt).replace("%o",o);
}
}
