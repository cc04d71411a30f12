/*
 * Base for a named group of CBCampo fields that is saved as one XML element with one child per
 * field name. Subclasses pass the tag and the field names to the constructor. to_xml writes every
 * field. read_xml fills only the fields present and non-empty in the file, through setStringValue,
 * so linked tables are told of the change.
 */
package fme;

import java.util.Vector;

import org.w3c.dom.Element;

//----------------------------------------------
// Registo do formulario: campos com nome (tags XML)
//----------------------------------------------
class CBRegisto
{
String tag;		// TAG XML
Vector campos = new Vector();

CBRegisto(String _tag, String[] nomes)
{
	tag = _tag;
	for(int i=0; i<nomes.length; i++) campos.addElement(new CBCampo(nomes[i]));
}

CBCampo getByName(String name)
{
	// Linear search that returns null for an unknown name, so any name passed in must be one given
	// to the constructor.
	for(int i=0; i<campos.size(); i++)
		if(((CBCampo)campos.elementAt(i)).name.equals(name)) return (CBCampo)campos.elementAt(i);
	return null;
}

// campos vazios, sem avisar as tabelas
void Clear()
{
	for(int i=0; i<campos.size(); i++) ((CBCampo)campos.elementAt(i)).set("");
}

String to_xml()
{
	StringBuffer s = new StringBuffer("<"+tag+">");
	for(int i=0; i<campos.size(); i++){
		CBCampo c = (CBCampo)campos.elementAt(i);
		s.append(_lib.xml_encode(c.name,c.v));
	}
	return s.append("</"+tag+">\n").toString();
}

void read_xml(Element e)
{
	for(int i=0; i<campos.size(); i++){
		CBCampo c = (CBCampo)campos.elementAt(i);
		String v = CBData.text(e,c.name);
		// Missing or empty values are skipped, so the file never blanks a field; it keeps whatever
		// value it had before the read.
		if(v.length()>0) c.setStringValue(v);
	}
}
}
