/*
 * Keeps the form's pages by tag. tags holds the registration order, while paginas and captions map
 * each tag to its page and caption. add also passes the tag to the page's set_params. Adding a tag
 * twice lists it twice in tags, while the maps keep only the last page.
 */
package fme;

import java.util.HashMap;
import java.util.Vector;

//----------------------------------------------
// Registo das paginas do formulario, pela ordem em que sao registadas
//----------------------------------------------
class CPaginas
{
Vector tags = new Vector();
HashMap paginas = new HashMap();
HashMap captions = new HashMap();

// caption: "Pág. 15 - Dados do Projecto"
void add(String tag, String caption, Pagina_Base p)
{
	tags.addElement(tag);
	paginas.put(tag,p);
	captions.put(tag,caption);
	p.set_params(tag,null);
}

// null quando a pagina nao existe
Pagina_Base getPage(String tag){ return (Pagina_Base) paginas.get(tag); }

String getCaption(String tag){ return (String) captions.get(tag); }
}
