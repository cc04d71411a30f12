/*
 * Runs the program and hosts one page at a time in a desktop pane, with a toolbar for opening,
 * saving, validating, printing and clearing. All pages and data live in static state (Paginas,
 * CBData, contexto), so init can rebuild them without any window, as the tests do. Page order
 * comes from the order of the add calls in init, and the combo, the first page shown and
 * validation all follow it. contexto tells clear_page who called it, and it is set around each
 * clear and reset right after.
 */
package fme;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Main window and start of the program: a toolbar with the form's actions and the choice of the
 * page, and below it the page shown. The start (init) builds the pages and the data without the
 * window.
 */
public class fmeFrame extends JFrame
{
  private static final long serialVersionUID = 1L;

  /**
   * Shared by all pages, so they use the same type.
   */
  static Font letra = new Font("Tahoma", Font.PLAIN, 11);
  static Font letra_bold = new Font("Tahoma", Font.BOLD, 11);
  static Font letra_italico = new Font("Tahoma", Font.ITALIC, 11);
  static Font letra_titulo = new Font("Tahoma", Font.BOLD, 14);
  static Font letra_pequena = new Font("Tahoma", Font.PLAIN, 10);

  /**
   * Loaded when the class is first used, from the img folder next to this class on the classpath.
   */
  static ImageIcon logoPagina = icone("logo.png");
  static ImageIcon novaLinha = icone("nova.png");
  static ImageIcon inserirLinha = icone("inserir.png");
  static ImageIcon apagarLinha = icone("apagar.png");
  static ImageIcon copiarLinha = icone("copiar.png");
  static ImageIcon subirLinha = icone("subir.png");

  static String title = "Formulário de Candidatura - Projecto Conjunto";
  // "toolbar" while the toolbar's Limpar runs, "abrir" while Abrir clears the pages
  static String contexto = "";
  /**
   * Replaced by every call to init, so pages from an earlier init are no longer reachable through
   * it.
   */
  static CPaginas Paginas = new CPaginas();

  /**
   * Compared in the combo's listener so that choosing the current page does not rebuild it.
   */
  String pagina = null; // tag of the page shown
  private JDesktopPane jDesktopPane = new JDesktopPane();
  private JComboBox jComboBox_Paginas = new JComboBox();

  static ImageIcon icone(String nome)
  {
    return new ImageIcon(fmeFrame.class.getResource("img/" + nome));
  }

  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // init must come before the constructor, because the constructor fills the combo from
        // Paginas.tags.
        init();
        new fmeFrame().setVisible(true);
      }
    });
  }

  /**
   * The start without the window: registers the pages, then builds the data on them. The config
   * (CParseConfig.hconfig) is read when first used.
   */
  static void init()
  {
    contexto = "";
    // A fresh registry, so a second init starts from new, empty pages.
    Paginas = new CPaginas();
    Paginas.add("IdProm_1", "Pág. 1 - Identificação do Promotor", new Frame_IdProm_1());
    Paginas.add("PTrabalho", "Pág. 12 - Postos de Trabalho", new Frame_PTrabalho());
    Paginas.add("PME", "Pág. 15 - Dados do Projecto", new Frame_PME());

    // The data is built after the pages, because the bindings below take the PME page's widgets.
    CBData.init();
    CBData.PTrabalho.bind_updates();
    Frame_PME p = (Frame_PME) Paginas.getPage("PME");
    CBData.CaracConjuntos.getByName("n_pme_apres").bind(p.getjTextField_n_PME_apres());
    CBData.CaracConjuntos.getByName("n_pme_prev").bind(p.getjTextField_n_PME_prev());
    CBData.CaracConjuntos.getByName("eleg_apres").bind(p.getjTextField_Eleg_apres());
    CBData.CaracConjuntos.getByName("declaracao").bind(p.getjCheckBox_Declaracao());
    // Refreshes the two lookup lists from the data just built.
    CTabelas.PME.refresh();
    CTabelas.Estabs.refresh();
  }

  public fmeFrame()
  {
    super(title);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    JToolBar jToolBar = new JToolBar();
    jToolBar.setFloatable(false);
    jToolBar.add(botao("Abrir", new fmeFrame_jButton_Abrir_actionAdapter(this)));
    jToolBar.add(botao("Guardar", new fmeFrame_jButton_Guardar_actionAdapter(this)));
    jToolBar.add(botao("Validar", new fmeFrame_jButton_Validar_actionAdapter(this)));
    jToolBar.add(botao("Imprimir", new fmeFrame_jButton_Imprimir_actionAdapter(this)));
    jToolBar.add(botao("Limpar", new fmeFrame_jButton_Limpar_actionAdapter(this)));
    jToolBar.addSeparator();
    // The combo items follow the tags' order, so a combo index is also a tag index.
    for(int i = 0; i < Paginas.tags.size(); i++)
      jComboBox_Paginas.addItem(Paginas.getCaption((String) Paginas.tags.elementAt(i)));
    jComboBox_Paginas.setMaximumSize(new Dimension(300, 24));
    jComboBox_Paginas.setFont(letra);
    jComboBox_Paginas.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        String tag = (String) Paginas.tags.elementAt(jComboBox_Paginas.getSelectedIndex());
        // show_page sets the combo's index, which fires this listener again. By then the tag
        // equals pagina, so the loop stops.
        if(!tag.equals(pagina)) show_page(tag);
      }
    });
    jToolBar.add(jComboBox_Paginas);
    getContentPane().add(jToolBar, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(jDesktopPane), BorderLayout.CENTER);
    setSize(1290, 880);
    setLocationRelativeTo(null);
    show_page((String) Paginas.tags.elementAt(0));
  }

  private JButton botao(String texto, ActionListener a)
  {
    JButton b = new JButton(texto);
    b.setFont(letra);
    b.addActionListener(a);
    return b;
  }

  void show_page(String tag)
  {
    pagina = tag;
    JInternalFrame f = (JInternalFrame) Paginas.getPage(tag);
    ((BasicInternalFrameUI) f.getUI()).setNorthPane(null);
    // Only one page is ever in the desktop; the one shown before is taken out.
    jDesktopPane.removeAll();
    jDesktopPane.add(f);
    f.setLocation(0, 0);
    f.setVisible(true);
    // The outer scroll pane scrolls when the page is larger than the window.
    jDesktopPane.setPreferredSize(f.getSize());
    jDesktopPane.revalidate();
    jDesktopPane.repaint();
    jComboBox_Paginas.setSelectedIndex(Paginas.tags.indexOf(tag));
  }

  private JFileChooser chooser()
  {
    // The file extension is read from the config, so the chooser filters on whatever the config
    // gives.
    String ext = (String) CParseConfig.hconfig.get("extensao");
    JFileChooser fc = new JFileChooser();
    fc.setFileFilter(new FileNameExtensionFilter(title + " (*." + ext + ")", ext));
    return fc;
  }

  void jButton_Abrir_actionPerformed(ActionEvent e)
  {
    JFileChooser fc = chooser();
    // Cancelling or closing the dialog leaves the form unchanged.
    if(fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
    try
    {
      abrir(fc.getSelectedFile());
    }
    catch(Exception ex)
    {
      // A failed read shows the exception's message; the pages have already been cleared by then.
      JOptionPane.showMessageDialog(this, ex.getMessage(), "Abrir", JOptionPane.ERROR_MESSAGE);
    }
    repaint();
  }

  /**
   * Clears every page (contexto "abrir", so the tables too) and what no page shows, then reads f.
   */
  static void abrir(File f) throws Exception
  {
    // While contexto is "abrir", each page's clear_page also empties its tables.
    contexto = "abrir";
    for(int i = 0; i < Paginas.tags.size(); i++)
      Paginas.getPage((String) Paginas.tags.elementAt(i)).clear_page();
    contexto = "";
    // Also clears the data that no page clears.
    CBData.Clear();
    CBData.read(f);
  }

  void jButton_Guardar_actionPerformed(ActionEvent e)
  {
    JFileChooser fc = chooser();
    if(fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
    File f = fc.getSelectedFile();
    String ext = "." + CParseConfig.hconfig.get("extensao");
    // The extension is added when it is missing, so "a" becomes "a." plus the configured
    // extension; a name that already ends with it is kept.
    if(!f.getName().endsWith(ext)) f = new File(f.getPath() + ext);
    try
    {
      CBData.save(f);
    }
    catch(Exception ex)
    {
      JOptionPane.showMessageDialog(this, ex.getMessage(), "Guardar", JOptionPane.ERROR_MESSAGE);
    }
  }

  void jButton_Validar_actionPerformed(ActionEvent e)
  {
    // Final so the list's listener can read it. After validar, entry i is the page of message i.
    final Vector tags = new Vector();
    Vector linhas = validar(tags);
    if(linhas.size() == 0)
    {
      JOptionPane.showMessageDialog(this, "Não foram encontrados erros.", "Validar", JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    final JList jList_Erros = new JList(linhas);
    jList_Erros.setFont(letra);
    // a double click shows the message's page
    jList_Erros.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent ev)
      {
        int i = jList_Erros.getSelectedIndex();
        // Only a double click on a selected line moves to a page; a single click just selects.
        if(ev.getClickCount() == 2 && i >= 0) show_page((String) tags.elementAt(i));
      }
    });
    // Not modal, so the user can edit pages while the list stays open.
    JDialog d = new JDialog(this, "Validar", false);
    d.getContentPane().add(new JScrollPane(jList_Erros));
    d.setSize(750, 400);
    d.setLocationRelativeTo(this);
    d.setVisible(true);
  }

  /**
   * The messages of every page's validar_pg, in page order, grouped by page and table; tags gets
   * the page of each line.
   */
  static Vector validar(Vector tags)
  {
    Vector linhas = new Vector();
    for(int i = 0; i < Paginas.tags.size(); i++)
    {
      String tag = (String) Paginas.tags.elementAt(i);
      // listar appends this page's lines, and the next line pads tags to the same length. For
      // example, if page 1 gives 2 lines, page 2 gives none and page 3 gives 1, tags becomes
      // IdProm_1, IdProm_1, PME.
      Paginas.getPage(tag).validar_pg().listar(linhas, "");
      while(tags.size() < linhas.size()) tags.addElement(tag);
    }
    return linhas;
  }

  void jButton_Imprimir_actionPerformed(ActionEvent e)
  {
    // Prints only the page now shown.
    Paginas.getPage(pagina).print_page();
  }

  void jButton_Limpar_actionPerformed(ActionEvent e)
  {
    // The "toolbar" context lets the page tell this clear apart from the one done by abrir.
    contexto = "toolbar";
    Paginas.getPage(pagina).clear_page();
    contexto = "";
  }
}
