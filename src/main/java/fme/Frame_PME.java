/*
 * Builds one fixed-layout form page as a Swing internal frame, with three bordered panels: joint
 * project figures with a declaration checkbox, a project-location table, and a companies table
 * with its notes. Row buttons pass their clicks through separate MouseAdapter classes to the
 * handler methods here. Those handlers act on the shared CBData stores ProjLocal and PME, then
 * renumber rows, call on_update or refresh the CTabelas views. Printing takes two steps:
 * print_page configures a CHPrint handler kept in a field, and the print callback passes each page
 * to that handler, so print_page must run first. clear_page and validar_pg work on the
 * CaracConjuntos, ProjLocal and PME stores together.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class Frame_PME extends JInternalFrame implements Pagina_Base
{
  private static final long serialVersionUID = 1L;
  /**
   * Assigned only by print_page and read by print. It is null until print_page has run, and each
   * print_page call replaces it with a new handler.
   */
  CHPrint print_handler;

  private JPanel jContentPane = null;
  private JLabel jLabel_P15 = null;
  private JLabel jLabel_QREN = null;
  private JPanel jPanel_ProjLocal = null;
  private JLabel jLabel_ProjLocal = null;
  private JScrollPane jScrollPane_ProjLocal = null;
  private JTable_Tip jTable_ProjLocal = null;
  private JButton jButton_ProjLocalAdd = null;
  private JButton jButton_ProjLocalIns = null;
  private JButton jButton_ProjLocalDel = null;
  private JPanel jPanel_PME = null;
  private JLabel jLabel_PME = null;
  private JScrollPane jScrollPane_PME = null;
  private JTable_Tip jTable_PME = null;
  private JButton jButton_PMECopy = null;
  private JButton jButton_PMEUp = null;
  private JButton jButton_PMEAdd = null;
  private JButton jButton_PMEIns = null;
  private JButton jButton_PMEDel = null;
  private JLabel jLabel_notas = null;
  /**
   * Page key stored by set_params. print_page and validar_pg use it to look up the page caption,
   * so it stays empty until set_params is called.
   */
  String tag = "";
  private JPanel jPanel_Conjuntos = null;
  private JLabel jLabel_n_PME = null;
  private JTextField jTextField_n_PME_apres = null;
  private JLabel jLabel_ProjConj = null;
  private JLabel jLabel_Elegivel = null;
  private JTextField jTextField_n_PME_prev = null;
  private JLabel jLabel_n_PME_A = null;
  private JLabel jLabel_n_PME_P = null;
  private JTextField jTextField_Eleg_apres = null;
  public JCheckBox jCheckBox_RegiaoClear = new JCheckBox();
  private ButtonGroup jButtonGroup_Regiao = null;
  /**
   * Public, but assigned only inside getJPanel_Conjuntos, which the constructor reaches through
   * initialize, so it is set once construction ends.
   */
  public JLabel jLabel_Declaracao = null;
  private JCheckBox jCheckBox_Declaracao = null;
  public JCheckBox jCheckBox_DeclaracaoClear = new JCheckBox();


  /**
   * This is the default constructor
   */
  public Frame_PME()
  {
    super();
    // initialize reaches every lazy getter through getJContentPane, so all panels, tables and
    // buttons exist once the constructor returns.
    initialize();
  }

  /**
   * Reports a fixed 1260x790 whatever the real bounds are, while initialize sets the bounds to
   * 1470x1000. Callers of getSize therefore see the smaller value.
   */
  @Override
  public Dimension getSize()
  {
    return new Dimension(1260,790);
  }

  /**
   * Only the tag is kept; the params map is not read here.
   */
  public void set_params(String _tag, HashMap params)
  {
    tag = _tag;
  }

  /**
   * This method initializes this
   *
   * @return void
   */
  private void initialize()
  {
    this.setSize(1470,1000);
    this.setContentPane(getJContentPane());
    this.setResizable(false);
    this.setBorder(null);
    // With a null layout, the setBounds rectangle on each child decides its position and size.
    // Every component below therefore carries absolute pixel bounds.
    this.getContentPane().setLayout(null);
    this.setDebugGraphicsOptions(0);
    this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
  }

  /**
   * This method initializes jContentPane
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJContentPane()
  {
    // Lazy build: the first call creates the title row and the three panels, and later calls
    // return the same pane.
    if(jContentPane == null)
    {
      jLabel_QREN = new JLabel();
      jLabel_QREN.setIcon(fmeFrame.logoPagina);
      jLabel_QREN.setBounds(new Rectangle(578, 5, 76, 35));
      jLabel_P15 = new JLabel();
      jLabel_P15.setBounds(new Rectangle(15, 10, 555, 30));
      jLabel_P15.setText("   DADOS DO PROJECTO");
      jLabel_P15.setFont(fmeFrame.letra_titulo);
      jLabel_P15.setBorder(BorderFactory.createEtchedBorder());
      jContentPane = new JPanel();
      jContentPane.setLayout(null);
      jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jContentPane.add(jLabel_P15, null);
      jContentPane.add(jLabel_QREN, null);
      // The panels are stacked by y below the title row, which spans 10 to 40. Conjuntos spans 50
      // to 210, ProjLocal 220 to 390 and PME 400 to 780.
      jContentPane.add(getJPanel_Conjuntos(), null);
      jContentPane.add(getJPanel_ProjLocal(), null);
      jContentPane.add(getJPanel_PME(), null);
    }
    return jContentPane;
  }

  private JPanel getJPanel_Conjuntos()
  {
    if(jPanel_Conjuntos == null)
    {
      jLabel_Declaracao = new JLabel();
      // The label spans x 15 to 591, which leaves room for the declaration checkbox placed at x
      // 598 in the same panel.
      jLabel_Declaracao.setBounds(new Rectangle(15, 95, 576, 55));
      jLabel_Declaracao.setText("<html>Declaro ter verificado que todas as empresas identificadas como participantes no projecto conjunto cumprem todas as condições específicas de elegibilidade estabelecidas no SI Qualificação PME, e que irei verificar o cumprimento dessas mesmas condições para as empresas a identificar como participantes no projecto conjunto.</html>");
      jLabel_Declaracao.setFont(fmeFrame.letra);
      jLabel_n_PME_P = new JLabel();
      jLabel_n_PME_P.setBounds(new Rectangle(412, 35, 46, 18));
      jLabel_n_PME_P.setText("Previsto");
      jLabel_n_PME_P.setFont(fmeFrame.letra_italico);
      jLabel_n_PME_A = new JLabel();
      jLabel_n_PME_A.setBounds(new Rectangle(270, 35, 70, 18));
      jLabel_n_PME_A.setText("<html>Apresentado</html>");
      jLabel_n_PME_A.setFont(fmeFrame.letra_italico);
      jLabel_Elegivel = new JLabel();
      jLabel_Elegivel.setBounds(new Rectangle(15, 65, 221, 18));
      jLabel_Elegivel.setText("<html>Investimento Elegível Total </html>");
      jLabel_Elegivel.setFont(fmeFrame.letra);
      jLabel_ProjConj = new JLabel();
      jLabel_ProjConj.setBounds(new Rectangle(15, 11, 586, 14));
      jLabel_ProjConj.setText("<html>Características do projecto conjunto</html>");
      jLabel_ProjConj.setFont(fmeFrame.letra_bold);
      jLabel_n_PME = new JLabel();
      jLabel_n_PME.setBounds(new Rectangle(15, 35, 250, 18));
      jLabel_n_PME.setText("<html>Nº de Empresas envolvidas no projecto conjunto</html>");
      jLabel_n_PME.setFont(fmeFrame.letra);
      jPanel_Conjuntos = new JPanel();
      jPanel_Conjuntos.setLayout(null);
      jPanel_Conjuntos.setBounds(new Rectangle(15, 50, 640, 160));
      jPanel_Conjuntos.setBorder(BorderFactory.createEtchedBorder());
      jPanel_Conjuntos.add(jLabel_ProjConj, null);
      jPanel_Conjuntos.add(jLabel_n_PME, null);
      jPanel_Conjuntos.add(jLabel_n_PME_A, null);
      jPanel_Conjuntos.add(getjTextField_n_PME_apres(), null);
      jPanel_Conjuntos.add(jLabel_n_PME_P, null);
      jPanel_Conjuntos.add(getjTextField_n_PME_prev(), null);
      jPanel_Conjuntos.add(jLabel_Elegivel, null);
      jPanel_Conjuntos.add(getjTextField_Eleg_apres(), null);
      jPanel_Conjuntos.add(jLabel_Declaracao, null);
      jPanel_Conjuntos.add(getjCheckBox_Declaracao(), null);
    }
    return jPanel_Conjuntos;
  }

  public JTextField getjTextField_n_PME_apres()
  {
    if(jTextField_n_PME_apres == null)
    {
      jTextField_n_PME_apres = new JTextField();
      jTextField_n_PME_apres.setBounds(new Rectangle(341, 35, 43, 18));
      jTextField_n_PME_apres.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_n_PME_apres.setHorizontalAlignment(JTextField.RIGHT);
      // The field is read-only and cannot take focus, so it only shows a count written from
      // elsewhere. The planned-count field beside it is left editable.
      jTextField_n_PME_apres.setEditable(false);
      jTextField_n_PME_apres.setFocusable(false);
      jTextField_n_PME_apres.setFont(fmeFrame.letra);
    }
    return jTextField_n_PME_apres;
  }

  public JTextField getjTextField_n_PME_prev()
  {
    if(jTextField_n_PME_prev == null)
    {
      jTextField_n_PME_prev = new JTextField();
      jTextField_n_PME_prev.setBounds(new Rectangle(458, 35, 42, 18));
      jTextField_n_PME_prev.setBorder(BorderFactory.createLineBorder(Color.black));
      jTextField_n_PME_prev.setHorizontalAlignment(JTextField.RIGHT);
      // No setEditable(false) here, unlike the two presented-value fields, so the user types this
      // count directly.
      jTextField_n_PME_prev.setFont(fmeFrame.letra);
    }
    return jTextField_n_PME_prev;
  }

  public JTextField getjTextField_Eleg_apres()
  {
    if(jTextField_Eleg_apres == null)
    {
      jTextField_Eleg_apres = new JTextField();
      jTextField_Eleg_apres.setBounds(new Rectangle(284, 65, 100, 18));
      jTextField_Eleg_apres.setBorder(BorderFactory.createLineBorder(Color.black));
      // Like the presented company count, this field is display-only: it can neither be focused
      // nor edited.
      jTextField_Eleg_apres.setFocusable(false);
      jTextField_Eleg_apres.setEditable(false);
      jTextField_Eleg_apres.setHorizontalAlignment(JTextField.RIGHT);
      jTextField_Eleg_apres.setFont(fmeFrame.letra);
    }
    return jTextField_Eleg_apres;
  }

  /**
   * This method initializes jCheckBox_Declaracao	
   * 	
   * @return javax.swing.JCheckBox
   */
  public JCheckBox getjCheckBox_Declaracao()
  {
    if(jCheckBox_Declaracao == null)
    {
      jCheckBox_Declaracao = new JCheckBox();
      jCheckBox_Declaracao.setBounds(new Rectangle(598, 114, 24, 22));
      jCheckBox_Declaracao.setText("");
      jCheckBox_Declaracao.setFont(new Font("Tahoma", Font.PLAIN, 11));
    }
    return jCheckBox_Declaracao;
  }

  private JPanel getJPanel_ProjLocal()
  {
    if(jPanel_ProjLocal == null)
    {
      // The three buttons sit 40 px apart at x 517, 557 and 597. Each is 30 px wide, so the last
      // ends at 627, inside the 640 px panel.
      jButton_ProjLocalAdd = new JButton(fmeFrame.novaLinha);
      jButton_ProjLocalAdd.setBounds(new Rectangle(517, 10, 30, 22));
      jButton_ProjLocalAdd.setBorder(BorderFactory.createEtchedBorder());
      jButton_ProjLocalAdd.setToolTipText("Nova Linha");
      // Each adapter holds this frame and forwards mouseClicked to the matching handler method
      // below.
      jButton_ProjLocalAdd.addMouseListener(new Frame_PME_jButton_ProjLocalAdd_mouseAdapter(this));
      jButton_ProjLocalIns = new JButton(fmeFrame.inserirLinha);
      jButton_ProjLocalIns.setBounds(new Rectangle(557, 10, 30, 22));
      jButton_ProjLocalIns.setBorder(BorderFactory.createEtchedBorder());
      jButton_ProjLocalIns.setToolTipText("Inserir Linha");
      jButton_ProjLocalIns.addMouseListener(new Frame_PME_jButton_ProjLocalIns_mouseAdapter(this));
      jButton_ProjLocalDel = new JButton(fmeFrame.apagarLinha);
      jButton_ProjLocalDel.setBounds(new Rectangle(597, 10, 30, 22));
      jButton_ProjLocalDel.setBorder(BorderFactory.createEtchedBorder());
      jButton_ProjLocalDel.setToolTipText("Apagar Linha");
      jButton_ProjLocalDel.addMouseListener(new Frame_PME_jButton_ProjLocalDel_mouseAdapter(this));
      jLabel_ProjLocal = new JLabel();
      jLabel_ProjLocal.setBounds(new Rectangle(11, 9, 400, 16));
      jLabel_ProjLocal.setText("<html><strong>Localização do Projecto</strong> (regiões onde o projecto produz impacto)");
      jLabel_ProjLocal.setFont(fmeFrame.letra);
      jPanel_ProjLocal = new JPanel();
      jPanel_ProjLocal.setLayout(null);
      jPanel_ProjLocal.setBounds(new Rectangle(15, 220, 640, 170));
      jPanel_ProjLocal.setBorder(BorderFactory.createEtchedBorder());
      jPanel_ProjLocal.add(jLabel_ProjLocal, null);
      jPanel_ProjLocal.add(jButton_ProjLocalAdd, null);
      jPanel_ProjLocal.add(jButton_ProjLocalDel, null);
      jPanel_ProjLocal.add(jButton_ProjLocalIns, null);
      // getJScrollPane_ProjLocal also builds the table as a side effect of setting its viewport.
      jPanel_ProjLocal.add(getJScrollPane_ProjLocal(), null);
    }
    return jPanel_ProjLocal;
  }

  /**
   * This method initializes jScrollPane_ProjLocal
   *
   * @return javax.swing.JScrollPane
   */
  public JScrollPane getJScrollPane_ProjLocal()
  {
    if(jScrollPane_ProjLocal == null)
    {
      jScrollPane_ProjLocal = new JScrollPane();
      // The bounds must be set before setViewportView. getJTable_ProjLocal reads this pane's width
      // (610) when it creates the table, and it would read 0 if the order were swapped.
      jScrollPane_ProjLocal.setBounds(new Rectangle(14, 36, 610, 121));
      jScrollPane_ProjLocal.setViewportView(getJTable_ProjLocal());
      jScrollPane_ProjLocal.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_ProjLocal.setBorder(BorderFactory.createEtchedBorder());
    }
    return jScrollPane_ProjLocal;
  }

  /**
   * This method initializes jTable_ProjLocal
   *
   * @return javax.swing.JTable
   */
  public JTable getJTable_ProjLocal()
  {
    if(jTable_ProjLocal == null)
    {
      // This reads jScrollPane_ProjLocal, so the scroll pane must already exist and be sized.
      // Calling this getter before getJScrollPane_ProjLocal would dereference a null field.
      jTable_ProjLocal = new JTable_Tip(25, jScrollPane_ProjLocal.getWidth());
      jTable_ProjLocal.setRowHeight(18);
      jTable_ProjLocal.setFont(fmeFrame.letra);
      jTable_ProjLocal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_ProjLocal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jTable_ProjLocal.setName("ProjLocal");
    }
    return jTable_ProjLocal;
  }

  void jButton_ProjLocalAdd_mouseClicked(MouseEvent e)
  {
    // Add only appends. Unlike delete, it neither renumbers nor refreshes the Estabs view.
    CBData.ProjLocal.on_add_row();
  }

  void jButton_ProjLocalDel_mouseClicked(MouseEvent e)
  {
    // del_ins_ok decides whether the action goes ahead. When it returns false, nothing below runs
    // and the table is unchanged.
    if(CBData.ProjLocal.del_ins_ok("Apagar"))
    {
      CBData.ProjLocal.on_del_row();
      // After a delete, the rows are renumbered from 0 and then the CTabelas.Estabs view is
      // refreshed, in that order.
      CBData.ProjLocal.numerar(0);
      CTabelas.Estabs.refresh();
    }
  }

  void jButton_ProjLocalIns_mouseClicked(MouseEvent e)
  {
    if(CBData.ProjLocal.del_ins_ok("Inserir"))
    {
      // An insert refreshes the Estabs view but does not renumber, unlike the delete path.
      CBData.ProjLocal.on_ins_row();
      CTabelas.Estabs.refresh();
    }
  }

  /**
   * This method initializes jPanel_PME
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel_PME()
  {
    if(jPanel_PME == null)
    {
      // The five PME buttons sit 40 px apart from x 436 to 596, in the order copy, swap, add,
      // insert, delete.
      jButton_PMECopy = new JButton(fmeFrame.copiarLinha);
      jButton_PMECopy.setBorder(BorderFactory.createEtchedBorder());
      jButton_PMECopy.addMouseListener(new Frame_PME_jButton_PMECopy_mouseAdapter(this));
      jButton_PMECopy.setToolTipText("Copiar Linha");
      jButton_PMECopy.setBounds(new Rectangle(436, 14, 30, 22));
      jButton_PMEUp = new JButton(fmeFrame.subirLinha);
      jButton_PMEUp.setBorder(BorderFactory.createEtchedBorder());
      jButton_PMEUp.addMouseListener(new Frame_PME_jButton_PMEUp_mouseAdapter(this));
      jButton_PMEUp.setToolTipText("Trocar Linhas");
      jButton_PMEUp.setBounds(new Rectangle(476, 14, 30, 22));
      jButton_PMEAdd = new JButton(fmeFrame.novaLinha);
      jButton_PMEAdd.setBorder(BorderFactory.createEtchedBorder());
      jButton_PMEAdd.addMouseListener(new Frame_PME_jButton_PMEAdd_mouseAdapter(this));
      jButton_PMEAdd.setToolTipText("Nova Linha");
      jButton_PMEAdd.setBounds(new Rectangle(516, 14, 30, 22));
      jButton_PMEIns = new JButton(fmeFrame.inserirLinha);
      jButton_PMEIns.setBorder(BorderFactory.createEtchedBorder());
      jButton_PMEIns.addMouseListener(new Frame_PME_jButton_PMEIns_mouseAdapter(this));
      jButton_PMEIns.setToolTipText("Inserir Linha");
      jButton_PMEIns.setBounds(new Rectangle(556, 14, 30, 22));
      jButton_PMEDel = new JButton(fmeFrame.apagarLinha);
      jButton_PMEDel.setBorder(BorderFactory.createEtchedBorder());
      jButton_PMEDel.addMouseListener(new Frame_PME_jButton_PMEDel_mouseAdapter(this));
      jButton_PMEDel.setToolTipText("Apagar Linha");
      jButton_PMEDel.setBounds(new Rectangle(596, 14, 30, 22));
      jLabel_PME = new JLabel();
      jLabel_PME.setBounds(new Rectangle(11, 13, 414, 18));
      jLabel_PME.setText("<html>Identificação das Empresas envolvidas (50% com um mínimo de 5)</html>");
      jLabel_PME.setFont(fmeFrame.letra_bold);
      jLabel_notas = new JLabel();
      // The notes sit just below the scroll pane, which ends at y 39 + 244 = 283.
      jLabel_notas.setBounds(new Rectangle(16, 285, 1017, 91));
      jLabel_notas.setText("<html><u>Notas</u>:<br>- Pré-Projecto: Valor do volume de negócios no último ano completo anterior à candidatura;<br>- Pós-Projecto: Valor previsto de volume de negócios um ano após a data de conclusão do projecto;<br>- Marca: Identificar as marcas da empresa (de produtos e serviços da empresa ou marca 'nome da Empresa'), no caso de possuir/prever posicionamento nos mercados alvo do plano conjunto com essas marcas;<br>- Mercado alvo prioritário: Identificação do mercado para a empresa considerado prioritário dos mercados alvo do plano conjunto;<br>- Objectivo dominante: Identificação do objectivo dominante da empresa no mercado alvo prioritário identificada na coluna anterior.</html>");
      jLabel_notas.setFont(fmeFrame.letra_pequena);
      jPanel_PME = new JPanel();
      jPanel_PME.setLayout(null);
      jPanel_PME.setBounds(new Rectangle(15, 400, 1235, 380));
      jPanel_PME.setBorder(BorderFactory.createEtchedBorder());
      jPanel_PME.add(jLabel_PME, null);
      jPanel_PME.add(jButton_PMECopy, null);
      jPanel_PME.add(jButton_PMEUp, null);
      jPanel_PME.add(jButton_PMEAdd, null);
      jPanel_PME.add(jButton_PMEIns, null);
      jPanel_PME.add(jButton_PMEDel, null);
      jPanel_PME.add(jLabel_notas, null);
      jPanel_PME.add(getJScrollPane_PME(), null);
    }
    return jPanel_PME;
  }

  /**
   * This method initializes jScrollPane_PME
   *
   * @return javax.swing.JScrollPane
   */
  public JScrollPane getJScrollPane_PME()
  {
    if(jScrollPane_PME == null)
    {
      jScrollPane_PME = new JScrollPane();
      jScrollPane_PME.setBounds(new Rectangle(15, 39, 1206, 244));
      jScrollPane_PME.setViewportView(getJTable_PME());
      // With no horizontal bar, columns wider than the 1206 px viewport are clipped on screen.
      // print_page adds that excess width back when it scales the printout.
      jScrollPane_PME.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane_PME.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      jScrollPane_PME.setBorder(BorderFactory.createEtchedBorder());
    }
    return jScrollPane_PME;
  }

  /**
   * This method initializes jTable_PME
   *
   * @return javax.swing.JTable
   */
  public JTable getJTable_PME()
  {
    if(jTable_PME == null)
    {
      // This has the same order rule as the location table: jScrollPane_PME must already be sized,
      // so the width passed here is 1206.
      jTable_PME = new JTable_Tip(60, jScrollPane_PME.getWidth());
      jTable_PME.setFont(fmeFrame.letra);
      jTable_PME.setRowHeight(18);
      jTable_PME.setName("PME_Tabela");
      jTable_PME.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jTable_PME.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    return jTable_PME;
  }

  void jButton_PMECopy_mouseClicked(MouseEvent e)
  {
    CBData.PME.on_copy_row();
    // Copy and swap are each followed by on_update("", 0, ""), the same call delete makes. Add and
    // insert renumber instead.
    CBData.PME.on_update("", 0, "");
  }

  void jButton_PMEUp_mouseClicked(MouseEvent e)
  {
    CBData.PME.on_up_row();
    CBData.PME.on_update("", 0, "");
  }

  void jButton_PMEAdd_mouseClicked(MouseEvent e)
  {
    CBData.PME.on_add_row();
    // Add runs with no del_ins_ok check and always renumbers from 0 afterwards.
    CBData.PME.numerar(0);
  }

  void jButton_PMEDel_mouseClicked(MouseEvent e)
  {
    if(CBData.PME.del_ins_ok("Apagar"))
    {
      CBData.PME.on_del_row();
      // Delete is the only PME action that both calls on_update and renumbers, in that order.
      CBData.PME.on_update("", 0, "");
      CBData.PME.numerar(0);
    }
  }

  void jButton_PMEIns_mouseClicked(MouseEvent e)
  {
    if(CBData.PME.del_ins_ok("Inserir"))
    {
      CBData.PME.on_ins_row();
      CBData.PME.numerar(0);
    }
  }

  /////////////////////////////////.
  // Impressao
  /////////////////////////////////

  public void print_page()
  {
    // The caption is looked up once and used for both the header title and the page-number footer.
    String caption = fmeFrame.Paginas.getCaption(tag);
    print_handler = new CHPrint(this);
    print_handler.start();

    print_handler.setOrientation(PageFormat.LANDSCAPE);
    // dx_expand is the table width that does not fit in the viewport. For example, a 1400 px table
    // in the 1206 px pane gives 194. w is then 1235 + 194 = 1429, and scaleToWidth gets (int)(1.05
    // * 1429) = 1500, which is 5% headroom. A table narrower than the pane makes dx_expand
    // negative.
    print_handler.dx_expand = jTable_PME.getWidth() - jScrollPane_PME.getWidth();
    int w = jPanel_PME.getWidth() + print_handler.dx_expand;
    print_handler.scaleToWidth((int)(1.05 * w));

    print_handler.margem_x = 10;
    print_handler.margem_y = 50;
    print_handler.header = _lib.get_titulo(caption);
    print_handler.footer_medida = fmeFrame.title;
    print_handler.footer_pag = _lib.get_pagina(caption);
    // The promoter footer comes from the Promotor store's "nome" field at the time of printing.
    print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;

    // This call comes last, after orientation, scale, margins, header and footers have all been
    // set on the handler.
    print_handler.print_page();
  }

  public int print(Graphics g, PageFormat pf, int pageIndex)
  {
    // This relies on print_handler from the latest print_page call. It is null if print_page has
    // never run.
    return print_handler.print(g,pf,pageIndex);
  }

  /////////////////////////////////.
  // Limpar
  /////////////////////////////////

  public void clear_page()
  {
    // The clear_pg flag is raised only around the Clear calls and is lowered before the views are
    // refreshed.
    CBData.clear_pg = true;
    CBData.CaracConjuntos.Clear();
    // In the "toolbar" context, only the joint-project figures are cleared, and both tables keep
    // their rows.
    if(!fmeFrame.contexto.equals("toolbar"))
    {
      CBData.ProjLocal.Clear();
      CBData.PME.Clear();
    }

    CBData.clear_pg = false;
    // Both views are refreshed in every context, including "toolbar", where their stores were not
    // cleared.
    CTabelas.Estabs.refresh();
    CTabelas.PME.refresh();
  }

  public CHValid_Grp validar_pg()
  {
    // The result is titled with the page caption and gathers three sub-results, always in this
    // order: joint-project figures, locations, companies.
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    grp.add_grp(CBData.CaracConjuntos.validar(null));
    grp.add_grp(CBData.ProjLocal.validar(null));
    grp.add_grp(CBData.PME.validar(null));
    return grp;
  }

}
