/*
 * Keeps the main window and passes each action event of the validate button to its handler,
 * unchanged.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the toolbar's "Validar" button to the main window's handler.
 */
class fmeFrame_jButton_Validar_actionAdapter implements ActionListener
{
  fmeFrame adaptee;

  fmeFrame_jButton_Validar_actionAdapter(fmeFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton_Validar_actionPerformed(e);
  }
}
