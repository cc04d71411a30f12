/*
 * Record with a single ano_cand field. bind_ano_cand_update adds a table to the field's listeners,
 * so each setStringValue on ano_cand, including one during a file read, calls
 * on_external_update("ano_cand") on it.
 */
package fme;

//----------------------------------------------
// Parametros da candidatura (valores lidos do ficheiro)
//----------------------------------------------
class CBRegisto_Params extends CBRegisto
{
CBRegisto_Params()
{
	super("Params",new String[]{"ano_cand"});
}

// t.on_external_update("ano_cand") quando o ano de candidatura muda
void bind_ano_cand_update(CBTabela t)
{
	getByName("ano_cand").tabelas.addElement(t);
}
}
