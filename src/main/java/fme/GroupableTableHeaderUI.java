/*
 * Paints a table header as free-standing cells, each of which can span several columns and several
 * rows. A cell is stored as its first visible column, top level, column span and level count, plus
 * its text. Its rectangle is computed from the current column widths at every paint, so resizing
 * columns moves the cells. setH must be called before painting, because paint divides by niveis
 * and passes table to the renderer.
 */
package fme;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;

//----------------------------------------------
// Header com varios niveis: cada celula ocupa span colunas e altura niveis
//----------------------------------------------
class GroupableTableHeaderUI extends BasicTableHeaderUI
{
int niveis = 1;
JTable table;
Vector celulas = new Vector();	// int[]{coluna, nivel, span, altura} e texto

void setH(int n, JTable j)
{
	niveis = n;
	table = j;
}

// col: indice de coluna visivel
void add_col(int col, int nivel, int span, int altura, String texto)
{
	celulas.addElement(new Object[]{new int[]{col,nivel,span,altura},texto});
}

@Override
public void paint(Graphics g, JComponent c)
{
	TableColumnModel cm = header.getColumnModel();
	// Integer division: a 50-pixel header with 3 levels gives h = 16, and the 2 leftover pixels go
	// to the last level.
	int h = header.getHeight()/niveis;
	for(int k=0; k<celulas.size(); k++){
		int[] p = (int[])((Object[])celulas.elementAt(k))[0];
		int x = 0, w = 0;
		// x adds up the widths of the columns left of the cell, and w adds up those under its
		// span. Both stop at the model's column count, so a span past the end is cut short.
		for(int i=0; i<p[0] && i<cm.getColumnCount(); i++) x += cm.getColumn(i).getWidth();
		for(int i=p[0]; i<p[0]+p[2] && i<cm.getColumnCount(); i++) w += cm.getColumn(i).getWidth();
		// o ultimo nivel vai ate ao fundo do header
		int y1 = p[1]+p[3]==niveis ? header.getHeight() : (p[1]+p[3])*h;
		Rectangle r = new Rectangle(x,p[1]*h,w,y1-p[1]*h);
		// Cells outside the area being repainted are skipped, which avoids calling the renderer
		// for them.
		if(g.getClipBounds()!=null && !r.intersects(g.getClipBounds())) continue;
		// The default renderer draws each cell, so the cells look like ordinary header cells;
		// column index p[0] is passed to it.
		Component comp = header.getDefaultRenderer().getTableCellRendererComponent(table,((Object[])celulas.elementAt(k))[1],false,false,-1,p[0]);
		rendererPane.paintComponent(g,comp,header,r.x,r.y,r.width,r.height,true);
	}
}
}
