/*
 * Keeps one Frame_PME and, on every mouseClicked, passes the same event to its add-row handler, so
 * the row logic stays in the frame.
 */
package fme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the companies "Nova Linha" button to the frame's handler.
 */
class Frame_PME_jButton_PMEAdd_mouseAdapter extends MouseAdapter
{
  Frame_PME adaptee;

  Frame_PME_jButton_PMEAdd_mouseAdapter(Frame_PME adaptee)
  {
    this.adaptee = adaptee;
  }
  @Override
  public void mouseClicked(MouseEvent e)
  {
    adaptee.jButton_PMEAdd_mouseClicked(e);
  }
}
