/*
 * Tests what fmeFrame.init sets up: the registered pages, their captions and their tables'
 * starting row counts. It also checks that a PME cell shows its text as a tooltip, and that the
 * Delete key clears the cell through the model so that derived values follow.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class StartTest
{
  @Test
  public void startRegistersThePagesAndStartsTheirTables()
  {
    fmeFrame.init();
    assertTrue(fmeFrame.Paginas.getPage("IdProm_1") instanceof Frame_IdProm_1);
    assertTrue(fmeFrame.Paginas.getPage("PTrabalho") instanceof Frame_PTrabalho);
    assertTrue(fmeFrame.Paginas.getPage("PME") instanceof Frame_PME);
    // QInv has data in CBData but no page registered, so getPage returns null.
    assertNull(fmeFrame.Paginas.getPage("QInv"));
    assertEquals("Pág. 15 - Dados do Projecto", fmeFrame.Paginas.getCaption("PME"));
    assertEquals(5, ((Frame_PME) fmeFrame.Paginas.getPage("PME")).getJTable_ProjLocal().getRowCount());
    assertEquals(5, ((Frame_PME) fmeFrame.Paginas.getPage("PME")).getJTable_PME().getRowCount());
    assertEquals(13, ((Frame_PTrabalho) fmeFrame.Paginas.getPage("PTrabalho")).getJTable_PTrabalho().getRowCount());
    assertEquals(4, ((Frame_IdProm_1) fmeFrame.Paginas.getPage("IdProm_1")).getJTable_CAE().getRowCount());
    // The page holds the same table object as CBData, not a separate one.
    assertSame(CBData.PTrabalho, ((Frame_PTrabalho) fmeFrame.Paginas.getPage("PTrabalho")).cbd_ptrabalho);
  }

  @Test
  public void deleteKeyClearsTheCellThroughTheModelAndCellsShowTheirText()
  {
    fmeFrame.init();
    CBTabela_PME t = CBData.PME;
    Form.edit(t, "design", 0, "Empresa A");
    assertEquals("1", CBData.CaracConjuntos.getByName("n_pme_apres").v);
    assertEquals("1", ((Frame_PME) fmeFrame.Paginas.getPage("PME")).getjTextField_n_PME_apres().getText());

    JTable_Tip j = (JTable_Tip) t.handler.j;
    int x = 0;
    // Adds up the widths of the view columns left of design, so that x + 2 falls inside row 0 of
    // that column.
    for(int i = 0; i < Form.view(t, "design"); i++) x += j.getColumnModel().getColumn(i).getWidth();
    assertEquals("Empresa A", j.getToolTipText(new MouseEvent(j, MouseEvent.MOUSE_MOVED, 0, 0, x + 2, 2, 0, false)));

    j.changeSelection(0, Form.view(t, "design"), false, false);
    KeyEvent del = new KeyEvent(j, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
    // The key press is handed straight to the TableKeyListener instances. The count derived from
    // design must then empty, and the event must be consumed.
    for(java.awt.event.KeyListener k : j.getKeyListeners()) if(k instanceof TableKeyListener) k.keyPressed(del);
    assertEquals("", t.getColValue("design", 0));
    assertEquals("", CBData.CaracConjuntos.getByName("n_pme_apres").v);
    assertTrue(del.isConsumed());
  }
}
