/*
 * Validation rules for column values, named by the constants stored in CHTabColModel.vld. validar
 * picks the rule by name and returns an error text, or null when the value passes. An empty value,
 * a null rule and an unknown rule name all pass.
 */
package fme;

import java.time.LocalDate;

//----------------------------------------------
// Regras de validacao dos valores das colunas
//----------------------------------------------
class CFLib
{
static final String VLD_NIF = "nif";		// 9 digitos com digito de controlo
static final String VLD_DATA = "data";		// aaaa-mm-dd
static final String VLD_INT = "int";		// numero inteiro
static final String VLD_VALOR = "valor";	// montante superior a 0
static final String VLD_VALOR_0 = "valor_0";	// montante, 0 ou superior
static final String VLD_NUM_0 = "num_0";	// numero, 0 ou superior
static final String VLD_PERC = "perc";		// percentagem, de 0 a 100

//----------------------------------------------
// mensagem de erro, ou null quando v cumpre a regra (o vazio cumpre sempre)
static String validar(String vld, String v)
{
	if(vld==null || v.length()==0) return null;
	if(vld.equals(VLD_NIF)) return nif_ok(v) ? null : "NIF inválido.";
	if(vld.equals(VLD_DATA)) return data_ok(v) ? null : "Data inválida: deve ter a forma aaaa-mm-dd.";
	// Digits only, so a sign or a decimal point is rejected.
	if(vld.equals(VLD_INT)) return v.matches("\\d+") ? null : "Deve indicar um número inteiro.";
	if(vld.equals(VLD_NUM_0)) return v.matches("\\d+(\\.\\d+)?") ? null : "Deve indicar um número igual ou superior a 0.";
	// At most two decimal places after a dot: "10.5" passes, while "10,50" and "10.555" fail.
	if(vld.equals(VLD_VALOR_0)) return v.matches("\\d+(\\.\\d{1,2})?") ? null : "Deve indicar um valor igual ou superior a 0 (com ponto decimal).";
	if(vld.equals(VLD_VALOR)) return v.matches("\\d+(\\.\\d{1,2})?") && _lib.to_double(v)>0 ? null : "Deve indicar um valor superior a 0 (com ponto decimal).";
	// Example: "100" passes, while "100.5" fails the upper bound.
	if(vld.equals(VLD_PERC)) return v.matches("\\d+(\\.\\d+)?") && _lib.to_double(v)<=100 ? null : "Deve indicar uma percentagem entre 0 e 100.";
	return null;
}

//----------------------------------------------
// digito de controlo: 11 - (soma dos 8 digitos pesados de 9 a 2) mod 11, 0 quando passa de 9
static boolean nif_ok(String v)
{
	if(!v.matches("\\d{9}")) return false;
	int soma = 0;
	for(int i=0; i<8; i++) soma += (v.charAt(i)-'0')*(9-i);
	// Example with 123456789: the weighted sum is 156, 156 mod 11 is 2, so dc is 9 and matches the
	// last digit. A remainder of 0 or 1 gives 11 or 10, which becomes 0.
	int dc = 11 - soma%11;
	if(dc>9) dc = 0;
	return dc==v.charAt(8)-'0';
}

static boolean data_ok(String v)
{
	// The pattern fixes the shape, and LocalDate.parse then rejects impossible dates such as a
	// 30th of February or month 13.
	if(!v.matches("\\d{4}-\\d{2}-\\d{2}")) return false;
	try{
		LocalDate.parse(v);
		return true;
	}catch(Exception e){
		return false;
	}
}
}
