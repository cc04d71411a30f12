/*
 * Keeps the main window and passes each action event of the clear button to its handler,
 * unchanged.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the toolbar's "Limpar" button to the main window's handler.
 */
class fmeFrame_jButton_Limpar_actionAdapter implements ActionListener
{
  fmeFrame adaptee;

  fmeFrame_jButton_Limpar_actionAdapter(fmeFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton_Limpar_actionPerformed(e);
  }
}
