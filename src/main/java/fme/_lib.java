/*
 * Static helpers for the other classes, with no state: splitting a page caption, escaping an XML
 * value, reading numbers and formatting them.
 */
package fme;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

//----------------------------------------------
// Funcoes auxiliares
//----------------------------------------------
class _lib
{
// "Pág. 15 - Dados do Projecto" -> "Dados do Projecto"
static String get_titulo(String caption)
{
	int i = caption.indexOf(" - ");
	// Without " - ", the whole caption is the title and get_pagina returns "".
	return i<0 ? caption : caption.substring(i+3);
}

// "Pág. 15 - Dados do Projecto" -> "Pág. 15"
static String get_pagina(String caption)
{
	int i = caption.indexOf(" - ");
	return i<0 ? "" : caption.substring(0,i);
}

// <tag>v</tag>
static String xml_encode(String tag, String v)
{
	if(v==null) v = "";
	// "&" is escaped first, so the "&" of "&lt;" and "&gt;" is not escaped a second time; "A & B"
	// becomes "A &amp; B".
	v = v.replaceAll("&","&amp;").replaceAll("<","&lt;").replaceAll(">","&gt;");
	return "<"+tag+">"+v+"</"+tag+">";
}

// 0 para vazio ou invalido
static double to_double(String s)
{
	try{
		// Null throws inside the try, so it also gives 0, as do "" and "abc".
		return Double.parseDouble(s.trim());
	}catch(Exception e){
		return 0;
	}
}

// duas casas decimais
static double round(double d)
{
	// For example 1.006 gives 100.6, which rounds to 101, so the result is 1.01.
	return Math.round(d*100)/100.0;
}

static String to_format(double d)
{
	// Uses Portuguese symbols, with a comma for decimals and at most two decimals and no trailing
	// zeros: 3.10 gives "3,1".
	return new DecimalFormat("#,##0.##",new DecimalFormatSymbols(new Locale("pt","PT"))).format(d);
}
}
