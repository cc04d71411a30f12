/*
 * Tree of validation messages: each group has a title, its own messages and sub-groups. add_msg
 * puts the group title in place of %o as each message is added. count totals the messages down the
 * tree, and listar flattens the tree into indented lines, skipping any group whose whole subtree
 * is empty.
 */
package fme;

import java.util.Vector;

//----------------------------------------------
// Grupo de mensagens de validacao: uma pagina, ou uma tabela ou registo dessa pagina
//----------------------------------------------
class CHValid_Grp
{
String titulo;
/**
 * The table the group reports on; null for record groups.
 */
CBTabela t = null;
Vector grupos = new Vector();
Vector msgs = new Vector();

CHValid_Grp(String caption)
{
	titulo = caption;
}

CHValid_Grp(CBTabela _t, String _titulo)
{
	t = _t;
	titulo = _titulo;
}

void add_grp(CHValid_Grp g)
{
	grupos.addElement(g);
}

// %o: o titulo do grupo
void add_msg(CHValid_Msg m)
{
	m.msg = m.msg.replace("%o",titulo);
	msgs.addElement(m);
}

int count()
{
	int n = msgs.size();
	for(int i=0; i<grupos.size(); i++) n += ((CHValid_Grp)grupos.elementAt(i)).count();
	return n;
}

// linhas da lista: o titulo do grupo, depois as suas mensagens e grupos, indentados
void listar(Vector linhas, String ind)
{
	if(count()==0) return;
	linhas.addElement(ind+titulo);
	// Messages are indented six spaces past their title, and sub-group titles three.
	for(int i=0; i<msgs.size(); i++) linhas.addElement(ind+"      "+((CHValid_Msg)msgs.elementAt(i)).msg);
	for(int i=0; i<grupos.size(); i++) ((CHValid_Grp)grupos.elementAt(i)).listar(linhas,ind+"   ");
}
}
