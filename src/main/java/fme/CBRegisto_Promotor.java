/*
 * Record holding nome, carac_jur and dt_inicio_act, saved and loaded through the Promotor element
 * with no behaviour beyond CBRegisto.
 */
package fme;

//----------------------------------------------
// Promotor (editado fora deste programa: os valores vem do ficheiro)
//----------------------------------------------
class CBRegisto_Promotor extends CBRegisto
{
CBRegisto_Promotor()
{
	super("Promotor",new String[]{"nome","carac_jur","dt_inicio_act"});
}
}
