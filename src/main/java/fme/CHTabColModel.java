/*
 * Describes one CBTabela column. name doubles as the XML element, editavel controls saving and
 * reading, obrigatorio controls row emptiness, visivel controls display, and vld names the CFLib
 * rule checked on user edits.
 */
package fme;

//----------------------------------------------
// Modelo de uma coluna de CBTabela
//----------------------------------------------
class CHTabColModel
{
String name;		// nome da coluna (tag XML)
String col_name;	// label do header
boolean editavel;	// editavel e guardada no XML
boolean obrigatorio;	// conta para isRowEmpty
boolean visivel;	// mostrada na JTable
String vld;		// regra CFLib (null: sem regra)

CHTabColModel(String _name, String label, boolean _editavel, boolean _obrigatorio, boolean _visivel, String _vld)
{
	name = _name;
	col_name = label;
	editavel = _editavel;
	obrigatorio = _obrigatorio;
	visivel = _visivel;
	vld = _vld;
}
}
