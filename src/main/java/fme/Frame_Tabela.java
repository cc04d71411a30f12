/*
 * Lays out a page from fixed pixel offsets: a framed title with the logo to its right, then a
 * framed panel holding a caption and one scrolling table. Every size is derived from the table's
 * width w and height h, so one constructor serves pages of different sizes. The page is also
 * Printable: print_page sets up a CHPrint from the page's caption and the promoter's name, and
 * print later hands each page request to that handler.
 */
package fme;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * A page with a title and one table, laid out like Frame_PME (null layouts, fixed bounds). Base of
 * Frame_PTrabalho and Frame_IdProm_1, which add their table's clear and validation.
 */
abstract class Frame_Tabela extends JInternalFrame implements Pagina_Base
{
  private static final long serialVersionUID = 1L;
  CHPrint print_handler;
  /**
   * The page's key in fmeFrame.Paginas, used to look up its caption; it stays empty until
   * set_params.
   */
  String tag = "";

  JPanel jPanel_Tabela = null;
  JScrollPane jScrollPane_Tabela = null;
  JTable_Tip jTable_Tabela = null;

  /**
   * w and h are the table's scroll pane size; headerHeight is the height of the table's header.
   */
  Frame_Tabela(String titulo, String label, int w, int h, int headerHeight)
  {
    super();
    JLabel jLabel_Titulo = new JLabel(titulo);
    // The title runs from x 15 to w - 41 and the logo starts at w - 33. With w 600 that is
    // 15..559, then the logo at 567..643, which fits inside the frame's 670 pixels.
    jLabel_Titulo.setBounds(new Rectangle(15, 10, w - 56, 30));
    jLabel_Titulo.setFont(fmeFrame.letra_titulo);
    jLabel_Titulo.setBorder(BorderFactory.createEtchedBorder());
    JLabel jLabel_QREN = new JLabel(fmeFrame.logoPagina);
    jLabel_QREN.setBounds(new Rectangle(w - 33, 5, 76, 35));
    JLabel jLabel_Tabela = new JLabel(label);
    jLabel_Tabela.setBounds(new Rectangle(11, 9, w, 16));
    jLabel_Tabela.setFont(fmeFrame.letra);

    jScrollPane_Tabela = new JScrollPane();
    // The panel is w + 28 wide, so the scroll pane at x 14 leaves 14 pixels on each side (14 + 600
    // + 14 = 628).
    jScrollPane_Tabela.setBounds(new Rectangle(14, 36, w, h));
    // The table reads the scroll pane's width when it is built, as in Frame_PME.
    jTable_Tabela = new JTable_Tip(headerHeight, w);
    jTable_Tabela.setRowHeight(18);
    jTable_Tabela.setFont(fmeFrame.letra);
    // Columns keep their own widths and the table scrolls sideways instead of squeezing them into
    // w.
    jTable_Tabela.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable_Tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jScrollPane_Tabela.setViewportView(jTable_Tabela);
    jScrollPane_Tabela.setBorder(BorderFactory.createEtchedBorder());

    jPanel_Tabela = new JPanel();
    jPanel_Tabela.setLayout(null);
    // The height h + 50 leaves 36 pixels above the table for the caption and 14 below it.
    jPanel_Tabela.setBounds(new Rectangle(15, 50, w + 28, h + 50));
    jPanel_Tabela.setBorder(BorderFactory.createEtchedBorder());
    jPanel_Tabela.add(jLabel_Tabela, null);
    jPanel_Tabela.add(jScrollPane_Tabela, null);

    JPanel jContentPane = new JPanel();
    jContentPane.setLayout(null);
    jContentPane.add(jLabel_Titulo, null);
    jContentPane.add(jLabel_QREN, null);
    jContentPane.add(jPanel_Tabela, null);
    this.setContentPane(jContentPane);
    // The panel starts at y 50 and is h + 50 tall, so it ends at h + 100; the extra 20 pixels give
    // the frame its bottom margin.
    this.setSize(w + 70, h + 120);
    this.setResizable(false);
    this.setBorder(null);
  }

  public void set_params(String _tag, HashMap params)
  {
    // Only the tag is kept; params is ignored by this base page.
    tag = _tag;
  }

  /////////////////////////////////.
  // Impressao
  /////////////////////////////////

  public void print_page()
  {
    String caption = fmeFrame.Paginas.getCaption(tag);
    // A new handler is made on every call, and print reads this field, so print_page must run
    // before print.
    print_handler = new CHPrint(this);
    print_handler.start();

    print_handler.setOrientation(PageFormat.PORTRAIT);
    // Fits the sheet to 105% of the table panel's width (628 becomes 659 for a 600 table), which
    // leaves some room at the sides.
    print_handler.scaleToWidth((int)(1.05 * jPanel_Tabela.getWidth()));

    print_handler.margem_x = 10;
    print_handler.margem_y = 50;
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;

    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex)
  {
    // Each page request from the print job goes to the handler made by the last print_page.
    return print_handler.print(g,pf,pageIndex);
  }
}
