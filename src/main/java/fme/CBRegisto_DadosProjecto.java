/*
 * Record with a single dt_fim field loaded from the file. bind_dt_fim_update adds a table to the
 * field's listeners, so every setStringValue on dt_fim, including during read_xml, calls that
 * table's on_external_update("dt_fim").
 */
package fme;

//----------------------------------------------
// Dados do projecto (valores lidos do ficheiro)
//----------------------------------------------
class CBRegisto_DadosProjecto extends CBRegisto
{
CBRegisto_DadosProjecto()
{
	super("DadosProjecto",new String[]{"dt_fim"});
}

// t.on_external_update("dt_fim") quando a data de fim muda
void bind_dt_fim_update(CBTabela t)
{
	getByName("dt_fim").tabelas.addElement(t);
}
}
