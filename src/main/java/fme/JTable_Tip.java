/*
 * A JTable whose header gets a fixed preferred size, and whose tooltip is the text of the cell
 * under the mouse.
 */
package fme;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

//----------------------------------------------
// JTable com header de altura dada; cada celula mostra o seu texto como tooltip
//----------------------------------------------
class JTable_Tip extends JTable
{
private static final long serialVersionUID = 1L;

JTable_Tip(int headerHeight, int width)
{
	getTableHeader().setPreferredSize(new Dimension(width,headerHeight));
}

@Override
public String getToolTipText(MouseEvent e)
{
	int row = rowAtPoint(e.getPoint());
	int col = columnAtPoint(e.getPoint());
	// The mouse is outside any row or column, for example below the last row.
	if(row<0 || col<0) return null;
	Object v = getValueAt(row,col);
	// Null and empty values return null, and Swing then shows no tooltip at all.
	return v==null || v.toString().length()==0 ? null : v.toString();
}
}
