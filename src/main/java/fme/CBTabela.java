/*
 * Base for the form's grids. Each row in dados is a String[] indexed like cols, and an optional
 * CHTabHandler shows the visible columns in a JTable. Subclasses set tag and cols, call init_dados
 * and then init_handler, and override on_update, on_external_update and on_xml to keep derived
 * columns in step. Row buttons change dados directly, then call refresh and select; every use of
 * the handler checks for null, so a table without a JTable can still load, save and validate.
 */
package fme;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//----------------------------------------------
// Base das tabelas do formulario: colunas, dados (Vector de String[]) e a JTable que os mostra
//----------------------------------------------
class CBTabela
{
String tag = "";			// TAG XML
boolean started = false;		// false quando a frame da tabela nao existe
CHTabColModel[] cols = new CHTabColModel[0];
/**
 * Every row must have cols.length cells; nova_linha builds rows of that size.
 */
Vector dados = new Vector();
CHTabHandler handler = null;
GroupableTableHeaderUI ui = null;

// pagina associada a tabela
public String getPagina(){ return "";}

//----------------------------------------------
// n linhas vazias
void init_dados(int n)
{
	dados = new Vector();
	for(int i=0; i<n; i++) dados.addElement(nova_linha());
	// Before init_handler has run, handler is null and this refresh does nothing.
	refresh();
}

String[] nova_linha()
{
	String[] r = new String[cols.length];
	// Cells start as "" rather than null; isRowEmpty, isIncompletAll and to_xml call length() or
	// encode each cell directly.
	Arrays.fill(r,"");
	return r;
}

void init_handler(JTable j)
{
	handler = new CHTabHandler(this,j);
}

// linhas acrescentadas ou retiradas: redesenhar a JTable
void refresh()
{
	// fireTableDataChanged makes the JTable read the row count and every cell again.
	if(handler!=null) handler.fireTableDataChanged();
}

void select(int row)
{
	// Rows out of range, such as -1 after the only row is deleted, are ignored.
	if(handler!=null && row>=0 && row<dados.size()) handler.j.setRowSelectionInterval(row,row);
}

int selected()
{
	if(handler==null) return -1;
	// Stopping an edit first commits the cell being typed through setValueAt, so row operations
	// work on the stored value.
	handler.stop_editing();
	return handler.j.getSelectedRow();
}

//----------------------------------------------
// limpar todas as celulas
public void Clear()
{
	// Rows are kept and only their cells are blanked; init_dados, by contrast, changes the row
	// count.
	for(int i=0; i<dados.size(); i++) Arrays.fill((String[])dados.elementAt(i),"");
	refresh();
}

//----------------------------------------------
// numerar as linhas preenchidas (1..n); as vazias ficam sem numero
void numerar(int nCol)
{
	int n=1;
	for(int i=0; i<dados.size(); i++)
		((String[])dados.elementAt(i))[nCol] = isRowEmpty(i) ? "" : Integer.toString(n++);
	if(handler!=null) handler.j.repaint();
}

//----------------------------------------------
// hooks
void on_update(String colname, int nRow, String v){}

public void on_external_update(String tag){}

// XML a acrescentar depois da coluna tag
String on_xml(String tag, int row, String v){ return "";}

//----------------------------------------------
int getColIndex(String name)
{
	// Returns -1 for an unknown name, so getColValue and setColValue must be given real column
	// names.
	for(int i=0; i<cols.length; i++) if(cols[i].name.equals(name)) return i;
	return -1;
}

String getColValue(String name, int row)
{
	return ((String[])dados.elementAt(row))[getColIndex(name)];
}

// so altera o valor: nao chama on_update
void setColValue(String name, int row, String v)
{
	((String[])dados.elementAt(row))[getColIndex(name)] = v==null ? "" : v;
}

//----------------------------------------------
// vazia quando todas as colunas obrigatorias estao vazias
boolean isRowEmpty(int row)
{
	String[] r = (String[])dados.elementAt(row);
	// Only obrigatorio columns count. In ProjLocal, n_ordem is not obrigatorio, so a row holding
	// only a number is still empty.
	for(int i=0; i<cols.length; i++) if(cols[i].obrigatorio && r[i].length()>0) return false;
	return true;
}

boolean isEmpty()
{
	for(int i=0; i<dados.size(); i++) if(!isRowEmpty(i)) return false;
	return true;
}

// um erro por cada coluna 'R' da mask por preencher numa linha nao vazia; null quando nao ha
TabError[] isIncompletAll(int row, String mask)
{
	if(isRowEmpty(row)) return null;
	String[] r = (String[])dados.elementAt(row);
	Vector e = new Vector();
	// Character i of mask refers to cols[i], and 'R' marks a required cell. Positions past the
	// shorter of mask and cols are ignored. Example: with mask "-RR" and only regiao filled, the
	// row gives one error, for column 2.
	for(int i=0; i<mask.length() && i<cols.length; i++)
		if(mask.charAt(i)=='R' && r[i].length()==0) e.addElement(new TabError(this,row,i));
	return e.size()==0 ? null : (TabError[])e.toArray(new TabError[e.size()]);
}

// o primeiro erro de todas as linhas
TabError isIncomplet(String mask)
{
	for(int i=0; i<dados.size(); i++){
		TabError[] e = isIncompletAll(i,mask);
		// Only the first error of the first incomplete row is returned.
		if(e!=null) return e[0];
	}
	return null;
}

// valores preenchidos sem repeticoes
boolean isUnique(String col)
{
	Vector v = new Vector();
	for(int i=0; i<dados.size(); i++){
		String s = getColValue(col,i);
		// Blank cells are skipped, so empty rows never count as duplicates; the comparison is
		// exact and case-sensitive.
		if(s.length()==0) continue;
		if(v.contains(s)) return false;
		v.addElement(s);
	}
	return true;
}

double getSum(String col)
{
	double s = 0;
	for(int i=0; i<dados.size(); i++) s += _lib.to_double(getColValue(col,i));
	return s;
}

//----------------------------------------------
// botoes de linhas, sobre a linha seleccionada
void on_add_row()
{
	// Called only to end any edit in progress; the new row is always appended at the end.
	selected();
	dados.addElement(nova_linha());
	refresh();
	select(dados.size()-1);
}

// acima da linha seleccionada; sem seleccao, no fim
void on_ins_row()
{
	int n = selected();
	// With no selection, n equals dados.size(), so the new row goes last.
	if(n<0) n = dados.size();
	dados.insertElementAt(nova_linha(),n);
	refresh();
	select(n);
}

void on_del_row()
{
	int n = selected();
	if(n<0) return;
	dados.removeElementAt(n);
	refresh();
	// The selection stays at the same index, or moves to the new last row when the last row was
	// deleted; an emptied table yields -1, which select ignores.
	select(Math.min(n,dados.size()-1));
}

// copia da linha seleccionada, abaixo dela
void on_copy_row()
{
	int n = selected();
	if(n<0) return;
	// clone copies the array, so the two rows can be edited separately; the String cells
	// themselves never change, so a shallow copy is enough.
	dados.insertElementAt(((String[])dados.elementAt(n)).clone(),n+1);
	refresh();
	select(n+1);
}

// trocar a linha seleccionada com a anterior
void on_up_row()
{
	int n = selected();
	// n<1 covers both no selection and the top row.
	if(n<1) return;
	// remove returns the row, which is put back one place higher: rows a,b,c with b selected
	// become b,a,c.
	dados.insertElementAt(dados.remove(n),n-1);
	refresh();
	select(n-1);
}

// tabela sem regra propria: apagar e inserir sempre permitidos
boolean del_ins_ok(String option)
{
	// Ends any edit in progress so the caller sees committed values.
	selected();
	return true;
}

//----------------------------------------------
// XML: as colunas editaveis de cada linha, cada uma seguida do que on_xml acrescenta
//----------------------------------------------
String to_xml()
{
	StringBuffer s = new StringBuffer("<"+tag+">\n");
	for(int i=0; i<dados.size(); i++){
		s.append("<linha>");
		for(int c=0; c<cols.length; c++){
			// Columns that are not editable are never written. Derived columns must be rebuilt by
			// on_update on reading, or written by on_xml.
			if(!cols[c].editavel) continue;
			String v = ((String[])dados.elementAt(i))[c];
			s.append(_lib.xml_encode(cols[c].name,v)).append(on_xml(cols[c].name,i,v));
		}
		s.append("</linha>\n");
	}
	return s.append("</"+tag+">\n").toString();
}

// sobre a tabela limpa: cada coluna editavel preenchida e passada a on_update
void read_xml(Element e)
{
	// Rows are matched by position. A linha beyond the current row count adds a new row, while
	// existing rows past the last linha are kept. Each value also goes through on_update, as a
	// user edit would, so derived columns such as ProjLocal's regiao_d fill back in.
	NodeList l = e.getElementsByTagName("linha");
	for(int i=0; i<l.getLength(); i++){
		// i grows by one per loop, so at most one row is added per linha.
		if(i==dados.size()) dados.addElement(nova_linha());
		for(int c=0; c<cols.length; c++){
			String v = CBData.text((Element)l.item(i),cols[c].name);
			if(cols[c].editavel && v.length()>0){
				setColValue(cols[c].name,i,v);
				on_update(cols[c].name,i,v);
			}
		}
	}
	refresh();
}
}
