/*
 * Keeps one Frame_PME and, on every mouseClicked, passes the same event to its delete-row handler,
 * so the row logic stays in the frame.
 */
package fme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the companies "Apagar Linha" button to the frame's handler.
 */
class Frame_PME_jButton_PMEDel_mouseAdapter extends MouseAdapter
{
  Frame_PME adaptee;

  Frame_PME_jButton_PMEDel_mouseAdapter(Frame_PME adaptee)
  {
    this.adaptee = adaptee;
  }
  @Override
  public void mouseClicked(MouseEvent e)
  {
    adaptee.jButton_PMEDel_mouseClicked(e);
  }
}
