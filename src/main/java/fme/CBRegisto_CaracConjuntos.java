/*
 * Holds the joint-project characteristics and checks them. validar adds messages to err_list,
 * creating a titled group when given null, and returns it, so one group can collect the messages
 * of several calls.
 */
package fme;

//----------------------------------------------
// Caracteristicas do projecto conjunto (pagina PME)
//----------------------------------------------
class CBRegisto_CaracConjuntos extends CBRegisto
{
CBRegisto_CaracConjuntos()
{
	super("CaracConjuntos",new String[]{"n_pme_apres","n_pme_prev","eleg_apres","declaracao"});
}

CHValid_Grp validar(CHValid_Grp err_list)
{
	if(err_list==null) err_list = new CHValid_Grp(null,"Características do projecto conjunto");

	if(getByName("n_pme_prev").v.length()==0)
		err_list.add_msg(new CHValid_Msg("incomplet","Deve indicar o Nº de Empresas previsto"));
	if(!getByName("declaracao").v.equals("S"))
		err_list.add_msg(new CHValid_Msg("declaracao","Deve confirmar a declaração"));

	// 50% das previstas, com um minimo de 5
	int n = CBData.PME.count_pme();
	// n must reach both 5 and half of n_pme_prev. With 12 planned, 6 must be identified and 5
	// fails; with 10 or fewer planned, the minimum of 5 decides.
	if(n<5 || n<getByName("n_pme_prev").valueAsDouble()/2)
		err_list.add_msg(new CHValid_Msg("n_pme","Devem ser identificadas pelo menos 50% das empresas previstas, com um mínimo de 5 ("+n+" identificadas)"));
	return err_list;
}
}
