/*
 * Table model that shows a CBTabela's visible columns in its JTable, mapping JTable column
 * positions to cols indices through vis. User edits go through setValueAt, which trims the value,
 * checks the column's CFLib rule, stores it in dados and calls the table's on_update. The set_col*
 * helpers set the width, alignment, and text or combo editor per cols index. The inner Combo
 * editor lists a CTabelas and converts between the chosen item and the value kept in column lc.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

//----------------------------------------------
// Liga uma CBTabela a sua JTable: as colunas visiveis, larguras, alinhamentos e combos.
// Os indices das colunas nos set_col* sao indices de cols.
//----------------------------------------------
class CHTabHandler extends AbstractTableModel
{
private static final long serialVersionUID = 1L;
CBTabela t;
JTable j;
int width = 0;		// largura de referencia das colunas
/**
 * Example: visivel true,false,true gives vis {0,2}, so JTable column 1 is cols[2].
 */
int[] vis;		// indices em cols das colunas visiveis

CHTabHandler(CBTabela _t, JTable _j)
{
	t = _t;
	j = _j;
	int n = 0;
	for(int i=0; i<t.cols.length; i++) if(t.cols[i].visivel) n++;
	vis = new int[n];
	n = 0;
	for(int i=0; i<t.cols.length; i++) if(t.cols[i].visivel) vis[n++] = i;
	// setModel rebuilds the JTable's columns from this model, so set_col* calls must come after
	// the constructor.
	j.setModel(this);
	j.getTableHeader().setReorderingAllowed(false);
}

public int getRowCount(){ return t.dados.size();}

public int getColumnCount(){ return vis.length;}

@Override
public String getColumnName(int c)
{
	// Wrapping the label in HTML centres the header text.
	return "<html><div align='center'>"+t.cols[vis[c]].col_name+"</div></html>";
}

public Object getValueAt(int row, int c)
{
	return ((String[])t.dados.elementAt(row))[vis[c]];
}

// as colunas _d nao sao editaveis mas escolhem-se no seu combo
@Override
public boolean isCellEditable(int row, int c)
{
	// A column that is not editable still becomes editable when its editor is a Combo, as with
	// ProjLocal's regiao_d.
	return t.cols[vis[c]].editavel || j.getColumnModel().getColumn(c).getCellEditor() instanceof Combo;
}

// regra CFLib da coluna, depois dados, depois on_update
@Override
public void setValueAt(Object o, int row, int c)
{
	// null becomes "" and surrounding spaces are trimmed before the rule is checked.
	String v = o==null ? "" : o.toString().trim();
	CHTabColModel col = t.cols[vis[c]];
	String err = CFLib.validar(col.vld,v);
	// On a rule failure the dialog title comes from TabError.msg("%T"), and the cell keeps its old
	// value.
	if(err!=null){
		JOptionPane.showMessageDialog(j,err,new TabError(t,row,vis[c]).msg("%T"),JOptionPane.ERROR_MESSAGE);
		return;
	}
	((String[])t.dados.elementAt(row))[vis[c]] = v;
	t.on_update(col.name,row,v);
	// All rows are redrawn, not only this one, because on_update may change other rows, such as
	// their numbering.
	fireTableRowsUpdated(0,getRowCount()-1);
}

//----------------------------------------------
TableColumn column(int c)
{
	for(int i=0; i<vis.length; i++) if(vis[i]==c) return j.getColumnModel().getColumn(i);
	// Hidden columns have no TableColumn, so they cannot be configured.
	throw new IllegalArgumentException(t.tag+": coluna "+c+" nao visivel");
}

// largura (fraccao de width) e alinhamento ("C", "R" ou null)
void set_col(int c, double frac, String align)
{
	TableColumn tc = column(c);
	// Example: width 600 and frac 0.08 give a preferred width of 48.
	tc.setPreferredWidth((int)(frac*width));
	DefaultTableCellRenderer r = new DefaultTableCellRenderer();
	if("C".equals(align)) r.setHorizontalAlignment(JLabel.CENTER);
	if("R".equals(align)) r.setHorizontalAlignment(JLabel.RIGHT);
	tc.setCellRenderer(r);
}

void set_col_text(int c, double frac, String align)
{
	set_col(c,frac,align);
	JTextField f = new JTextField();
	f.setFont(j.getFont());
	// The editor copies the alignment of the renderer that set_col has just installed.
	f.setHorizontalAlignment(((JLabel)column(c).getCellRenderer()).getHorizontalAlignment());
	column(c).setCellEditor(new DefaultCellEditor(f));
}

// combo com a coluna lc de tab
void set_col_comboS(int c, double frac, String align, CTabelas tab, int lc, int popup)
{
	set_col(c,frac,align);
	column(c).setCellEditor(new Combo(tab,lc,false,popup));
}

// combo com "codigo - descricao"; guarda a coluna lc
void set_col_comboD(int c, double frac, String align, CTabelas tab, int lc, int popup)
{
	set_col(c,frac,align);
	column(c).setCellEditor(new Combo(tab,lc,true,popup));
}

void repaint_col_names()
{
	for(int i=0; i<vis.length; i++) j.getColumnModel().getColumn(i).setHeaderValue(getColumnName(i));
	j.getTableHeader().repaint();
}

// terminar a edicao em curso
void stop_editing()
{
	if(j.isEditing()) j.getCellEditor().stopCellEditing();
}

//----------------------------------------------
// editor de uma coluna escolhida num combo; a lista abre com a largura popup
class Combo extends DefaultCellEditor
{
	private static final long serialVersionUID = 1L;
	CTabelas tab;
	int lc;

	Combo(CTabelas _tab, int _lc, boolean d, final int popup)
	{
		super(new JComboBox(){
			private static final long serialVersionUID = 1L;
			@Override
			public Dimension getSize()
			{
				Dimension s = super.getSize();
				s.width = Math.max(s.width,popup);
				return s;
			}
		});
		tab = _tab;
		lc = _lc;
		JComboBox cb = (JComboBox)getComponent();
		// j is the enclosing handler's JTable, so a Combo needs a CHTabHandler instance.
		cb.setFont(j.getFont());
		// Item 0 is blank, so combo index i stands for row i-1 of tab.dados.
		cb.addItem("");
		for(int i=0; i<tab.dados.size(); i++){
			String[] r = (String[])tab.dados.elementAt(i);
			// With d true, a row {"A","B"} is shown as "A - B", but the value kept is still r[lc].
			cb.addItem(d ? r[0]+" - "+r[1] : r[lc]);
		}
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object v, boolean sel, int row, int col)
	{
		JComboBox cb = (JComboBox)super.getTableCellEditorComponent(table,v,sel,row,col);
		int n = 0;
		// The last matching row wins; no match, or an empty value, selects the blank item.
		for(int i=0; i<tab.dados.size(); i++) if(((String[])tab.dados.elementAt(i))[lc].equals(v)) n = i+1;
		cb.setSelectedIndex(n);
		return cb;
	}

	@Override
	public Object getCellEditorValue()
	{
		int i = ((JComboBox)getComponent()).getSelectedIndex();
		// The blank item, or no selection at all, yields "".
		return i<1 ? "" : ((String[])tab.dados.elementAt(i-1))[lc];
	}
}
}
