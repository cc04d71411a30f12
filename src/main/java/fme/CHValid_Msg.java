/*
 * Plain holder for a message kind, its text and an optional row and column, which stay -1 when not
 * given.
 */
package fme;

//----------------------------------------------
// Mensagem de validacao
//----------------------------------------------
class CHValid_Msg
{
String tipo;
String msg;
int row = -1;
int col = -1;

CHValid_Msg(String _tipo, String _msg)
{
	tipo = _tipo;
	msg = _msg;
}

CHValid_Msg(String _tipo, String _msg, int _row, int _col)
{
	this(_tipo,_msg);
	row = _row;
	col = _col;
}
}
