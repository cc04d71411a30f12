/*
 * Implemented by every page frame, so fmeFrame can drive any page by tag without knowing its
 * class.
 */
package fme;

import java.awt.print.Printable;
import java.util.HashMap;

/**
 * What every page of the form offers to the main window: its tag, printing, clearing and
 * validation.
 */
public interface Pagina_Base extends Printable
{
  public void set_params(String tag, HashMap params);
  public void print_page();
  public void clear_page();
  public CHValid_Grp validar_pg();
}
