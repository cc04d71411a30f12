/*
 * Keeps the form's records and tables as static singletons and writes them to, or reads them from,
 * one XML file rooted at <fme>. init must run before any other member is used, and registos() and
 * tabelas() fix the order that both save and read follow. read stores the file's versao in vs_old
 * and keeps reading_xml true while records and tables load, so other code can tell a file load
 * from a user edit. Clear resets what no page clears by itself.
 */
package fme;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//----------------------------------------------
// Dados do formulario: registos e tabelas, guardados e lidos num ficheiro XML
//----------------------------------------------
class CBData
{
/**
 * Written as the versao element of every saved file.
 */
static String vs = "1.06 de 2008-02-04";	// versao do formulario
/**
 * Equal to vs until a file has been read.
 */
static String vs_old = vs;			// versao do ficheiro que esta a ser lido
static boolean reading_xml = false;
/**
 * While this is true, CBTabela_ProjLocal.on_update skips rebuilding CTabelas.Estabs.
 */
static boolean clear_pg = false;		// a limpar uma pagina

static CBRegisto_CaracConjuntos CaracConjuntos;
static CBRegisto_Promotor Promotor;
static CBRegisto_Params Params;
static CBRegisto_DadosProjecto DadosProjecto;
static CListaCoop ListaCoop;

static CBTabela_ProjLocal ProjLocal;
static CBTabela_PME PME;
static CBTabela_PTrabalho PTrabalho;
static CBTabela_PromCae PromCae;
static CBTabela QInv;			// quadro de investimentos: so lido e escrito no ficheiro

// promotores da cooperacao (tabelas de socios, tab_index > 0)
static class CListaCoop
{
	Vector Lista_Promotor = new Vector();	// CBRegisto_Promotor
}

//----------------------------------------------
// depois de registadas as paginas
static void init()
{
	// Records are built first, then tables. CBTabela_ProjLocal's constructor fetches its page from
	// fmeFrame.Paginas; if the page is missing, that table keeps started false and has no columns.
	CaracConjuntos = new CBRegisto_CaracConjuntos();
	Promotor = new CBRegisto_Promotor();
	Params = new CBRegisto_Params();
	DadosProjecto = new CBRegisto_DadosProjecto();
	ListaCoop = new CListaCoop();

	ProjLocal = new CBTabela_ProjLocal();
	PME = new CBTabela_PME();
	PTrabalho = new CBTabela_PTrabalho();
	PromCae = new CBTabela_PromCae();
	// QInv is a plain CBTabela with one editable, required, hidden column. init_handler is never
	// called for it here, so its rows pass through the file with no JTable and refresh does
	// nothing.
	QInv = new CBTabela();
	QInv.tag = "QInv";
	QInv.cols = new CHTabColModel[]{new CHTabColModel("empresa_conj","Empresa",true,true,false,null)};
}

/**
 * save writes records in this order and read loads them in the same order.
 */
static CBRegisto[] registos(){ return new CBRegisto[]{CaracConjuntos,Promotor,Params,DadosProjecto};}

static CBTabela[] tabelas(){ return new CBTabela[]{ProjLocal,PME,PTrabalho,PromCae,QInv};}

// o que nenhuma pagina limpa
static void Clear()
{
	// CaracConjuntos is not reset here. CBRegisto.Clear empties the values with set, so tables
	// registered on dt_fim or ano_cand are not notified.
	Promotor.Clear();
	Params.Clear();
	DadosProjecto.Clear();
	// QInv is rebuilt with zero rows rather than blanked, so its row count returns to 0.
	QInv.init_dados(0);
}

//----------------------------------------------
static void save(File f) throws IOException
{
	// The whole document is built in memory and written in one call as UTF-8 bytes, which matches
	// the encoding in the header line.
	StringBuffer s = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fme>\n");
	s.append(_lib.xml_encode("versao",vs)).append("\n");
	for(CBRegisto r : registos()) s.append(r.to_xml());
	for(CBTabela t : tabelas()) s.append(t.to_xml());
	Files.write(f.toPath(),s.append("</fme>\n").toString().getBytes("UTF-8"));
}

// com reading_xml e vs_old, a versao do ficheiro
static void read(File f) throws Exception
{
	// A record or table whose tag is missing from the file keeps its current contents; when the
	// tag appears several times, only the first element is used.
	Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
	// text returns "" when versao is absent, so vs_old becomes empty for such a file.
	vs_old = text(root,"versao");
	// Reset in the finally block, so an exception thrown by a record or table while loading cannot
	// leave the flag set.
	reading_xml = true;
	try{
		for(CBRegisto r : registos()){
			NodeList l = root.getElementsByTagName(r.tag);
			if(l.getLength()>0) r.read_xml((Element)l.item(0));
		}
		for(CBTabela t : tabelas()){
			NodeList l = root.getElementsByTagName(t.tag);
			if(l.getLength()>0) t.read_xml((Element)l.item(0));
		}
	}finally{
		reading_xml = false;
	}
}

// texto do primeiro elemento name dentro de e; "" quando nao existe
static String text(Element e, String name)
{
	// getElementsByTagName searches all descendants, not only direct children, so a deeper element
	// with the same name also matches; the first in document order wins.
	NodeList l = e.getElementsByTagName(name);
	return l.getLength()==0 ? "" : l.item(0).getTextContent();
}
}
