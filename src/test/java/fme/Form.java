/*
 * Test helper that writes cells through a table's JTable, so the same model path and updates run
 * as for user edits.
 */
package fme;

import javax.swing.JComboBox;
import javax.swing.JTable;

/** Edits a table the way its JTable does: through the model, or through the column's combo. */
class Form
{
  static int view(CBTabela t, String col)
  {
    int c = t.getColIndex(col);
    // Maps the model column to its visible position. A column that is not shown throws, naming the
    // column.
    for(int i = 0; i < t.handler.vis.length; i++) if(t.handler.vis[i] == c) return i;
    throw new IllegalArgumentException(col);
  }

  static void edit(CBTabela t, String col, int row, String v)
  {
    t.handler.j.setValueAt(v, row, view(t, col));
  }

  // picks item i of the column's combo (0 is the empty item)
  static void choose(CBTabela t, String col, int row, int i)
  {
    JTable j = t.handler.j;
    // Opens the cell's editor first, so the editor component is that column's combo.
    j.editCellAt(row, view(t, col));
    ((JComboBox) j.getEditorComponent()).setSelectedIndex(i);
  }
}
