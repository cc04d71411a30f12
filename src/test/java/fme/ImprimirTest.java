/*
 * Prints the PME page into an image without a printer. print_page is expected to stop at the print
 * dialog in a headless run. Before that it has already set the header, the footers and the
 * handler's state, so the test checks those fields, then calls print itself. The image shows
 * whether the header and footer bands were drawn inside the printable area, and only on the first
 * sheet.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.Test;

public class ImprimirTest
{
  /**
   * True when any pixel in rows y0 to y1 - 1 is not white; the image starts all white.
   */
  static boolean drawn(BufferedImage img, int y0, int y1)
  {
    for(int y = y0; y < y1; y++)
      for(int x = 0; x < img.getWidth(); x++) if(img.getRGB(x, y) != Color.white.getRGB()) return true;
    return false;
  }

  @Test
  public void aPageIsPrintedOnOneSheetWithItsHeaderAndFooters()
  {
    fmeFrame.init();
    CBData.Promotor.getByName("nome").setStringValue("Promotor SA");
    Frame_PME p = (Frame_PME) fmeFrame.Paginas.getPage("PME");
    // Widens the table beyond its scroll pane before printing, so the printout has to cover the
    // extra width.
    p.getJTable_PME().setSize(1400, 200);
    try { p.print_page(); fail(); } catch(HeadlessException e) { } // the print dialog
    assertEquals("Dados do Projecto", p.print_handler.header);
    assertEquals("Pág. 15", p.print_handler.footer_pag);
    assertEquals("Promotor SA", p.print_handler.footer_promotor);
    assertEquals(fmeFrame.title, p.print_handler.footer_medida);
    assertEquals(194, p.print_handler.dx_expand);

    PageFormat pf = new PageFormat();
    BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    assertEquals(Printable.PAGE_EXISTS, p.print(g, pf, 0));
    // The whole page fits on one sheet, so asking for a second sheet reports no such page.
    assertEquals(Printable.NO_SUCH_PAGE, p.print(img.createGraphics(), pf, 1));
    int y0 = (int) pf.getImageableY(), y1 = (int) (pf.getImageableY() + pf.getImageableHeight());
    // Something is drawn in the top 20 rows and in the bottom 12 rows of the printable area, where
    // the header and footer go.
    assertTrue(drawn(img, y0, y0 + 20) && drawn(img, y1 - 12, y1));
    assertFalse(drawn(img, 0, y0 - 1));
    assertEquals(1206, p.getJScrollPane_PME().getWidth());
    // Printing leaves the scroll pane and its panel at their sizes on screen.
    assertEquals(1235, p.getJScrollPane_PME().getParent().getWidth());
  }
}
