/*
 * Tests the PME page through its button handlers, its table models and the Form helpers that type
 * into a cell or pick a combo entry. Every test starts from fmeFrame.init. Results are read back
 * from the shared CBData tables, from the CTabelas lookup lists that mirror them, and from the
 * page's counters. A refusal shows up as the HeadlessException a message raises when there is no
 * display, so a call that returns normally reaches fail().
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.junit.Before;
import org.junit.Test;

public class PMETest
{
  /**
   * Fetched again after each init, so assertions use the page built for that test.
   */
  Frame_PME p;

  @Before
  public void start()
  {
    fmeFrame.init();
    p = (Frame_PME) fmeFrame.Paginas.getPage("PME");
  }

  // clicks the button with this tip among those the page shows
  static boolean click(Container c, String tip)
  {
    // Searches the component tree depth-first, and the first matching button ends the search. The
    // synthetic MOUSE_CLICKED reaches that button's mouse listeners at point (1,1) with one click.
    for(Component k : c.getComponents())
      if(k instanceof JButton && tip.equals(((JButton) k).getToolTipText()))
      {
        k.dispatchEvent(new MouseEvent(k, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        return true;
      }
      else if(k instanceof Container && click((Container) k, tip)) return true;
    return false;
  }

  @Test
  public void locationsAreChosenNumberedAndListedInEstabs()
  {
    CBTabela_ProjLocal t = CBData.ProjLocal;
    // Combo entry 1 on row 1 stores code 11. Only filled rows are numbered, in table order: row 1
    // becomes 1, row 3 becomes 2, and blank row 0 gets no number.
    Form.choose(t, "regiao_d", 1, 1);
    Form.edit(t, "regiao_d", 3, "Algarve");
    assertEquals("11", t.getColValue("regiao", 1));
    assertEquals("", t.getColValue("n_ordem", 0));
    assertEquals("2", t.getColValue("n_ordem", 3));
    assertEquals("2 - Algarve", CTabelas.Estabs.lookup(0, "2", 1));

    // Trace: Add gives 6 rows. Ins at row 1 gives 7 and pushes Norte to row 2. Del at the selected
    // row 1 removes the blank, and the second Del removes Norte. That leaves 5 rows, with Algarve
    // renumbered 1 in Estabs too.
    p.jButton_ProjLocalAdd_mouseClicked(null);
    t.select(1);
    p.jButton_ProjLocalIns_mouseClicked(null);
    assertEquals("Norte", t.getColValue("regiao_d", 2));
    p.jButton_ProjLocalDel_mouseClicked(null);
    assertEquals("Norte", t.getColValue("regiao_d", 1));
    t.select(1);
    p.jButton_ProjLocalDel_mouseClicked(null);
    assertEquals(5, t.dados.size());
    assertEquals("1", t.getColValue("n_ordem", 2));
    assertEquals("1 - Algarve", CTabelas.Estabs.lookup(0, "1", 1));
  }

  @Test
  public void companyRowsFollowTheButtonsAndTheCombosFillTheCodes()
  {
    CBTabela_PME t = CBData.PME;
    Form.edit(t, "design", 0, "A");
    Form.edit(t, "design", 1, "B");
    Form.choose(t, "dimensao_d", 0, 2);
    Form.choose(t, "cae", 0, 10);
    Form.choose(t, "pais_d", 0, 4);
    Form.choose(t, "objectivo_d", 0, 1);
    assertEquals("2", t.getColValue("dimensao", 0));
    assertEquals("62010", t.getColValue("cae", 0));
    assertEquals("ES", t.getColValue("pais", 0));
    assertEquals("Entrada no mercado", t.getColValue("objectivo_d", 0));
    assertEquals("1", t.getColValue("objectivo", 0));
    // Entry 0 empties the code. The presented count is 2, one for each named company.
    Form.choose(t, "objectivo_d", 0, 0);
    assertEquals("", t.getColValue("objectivo", 0));
    assertEquals("2", p.getjTextField_n_PME_apres().getText());

    t.select(1);
    // Trocar Linhas moves B to row 0, and the lookup list follows. Copiar Linha then adds a row
    // holding B at row 1, which raises the count to 3.
    assertTrue(click(p.getContentPane(), "Trocar Linhas"));
    assertEquals("B", t.getColValue("design", 0));
    assertEquals("1 - B", CTabelas.PME.lookup(0, "1", 1));
    assertTrue(click(p.getContentPane(), "Copiar Linha"));
    assertEquals("B", t.getColValue("design", 1));
    assertEquals("3", p.getjTextField_n_PME_apres().getText());
    // Companies are numbered by position, so the blank row 6 gets 7. Inserting at row 0 shifts B
    // to row 1 as number 2, and Del then removes the inserted row.
    p.jButton_PMEAdd_mouseClicked(null);
    assertEquals("7", t.getColValue("n_ordem", 6));
    t.select(0);
    p.jButton_PMEIns_mouseClicked(null);
    assertEquals("B", t.getColValue("design", 1));
    assertEquals("2", t.getColValue("n_ordem", 1));
    p.jButton_PMEDel_mouseClicked(null);
    assertEquals(7, t.dados.size());
    assertEquals("1", t.getColValue("n_ordem", 0));
    assertEquals("3", p.getjTextField_n_PME_apres().getText());
  }

  @Test
  public void insertAndDeleteAreRefusedWhenAnInvestmentUsesTheCompanyAndRenamingRewritesIt()
  {
    CBTabela_PME t = CBData.PME;
    Form.edit(t, "design", 0, "A");
    Form.edit(t, "design", 1, "X");
    CBData.QInv.init_dados(1);
    CBData.QInv.setColValue("empresa_conj", 0, "2 - X");
    // Changing row 0 or 1 would renumber company 2, which QInv references, so both buttons are
    // refused on both rows. An insert at row 2 goes through.
    for(int row = 0; row < 2; row++)
    {
      t.select(row);
      try { p.jButton_PMEDel_mouseClicked(null); fail(); } catch(HeadlessException e) { }
      try { p.jButton_PMEIns_mouseClicked(null); fail(); } catch(HeadlessException e) { }
    }
    assertEquals(5, t.dados.size());
    t.select(2);
    p.jButton_PMEIns_mouseClicked(null);
    assertEquals(6, t.dados.size());

    // Renaming the referenced company rewrites the QInv label, while renaming any other company
    // leaves it alone.
    Form.edit(t, "design", 1, "Y");
    assertEquals("2 - Y", CBData.QInv.getColValue("empresa_conj", 0));
    Form.edit(t, "design", 0, "Z");
    assertEquals("2 - Y", CBData.QInv.getColValue("empresa_conj", 0));
  }

  @Test
  public void previstoAndTheDeclarationAreKept()
  {
    // Both controls write straight into CaracConjuntos, the checkbox as S or an empty string.
    p.getjTextField_n_PME_prev().setText("8");
    p.getjCheckBox_Declaracao().setSelected(true);
    assertEquals("8", CBData.CaracConjuntos.getByName("n_pme_prev").v);
    assertEquals("S", CBData.CaracConjuntos.getByName("declaracao").v);
    p.getjCheckBox_Declaracao().setSelected(false);
    assertEquals("", CBData.CaracConjuntos.getByName("declaracao").v);
    assertFalse(p.getjTextField_n_PME_apres().isEditable() || p.getjTextField_Eleg_apres().isEditable());
  }

  @Test
  public void typedValuesAreCheckedByTheirColumnsRule()
  {
    CBTabela_PME t = CBData.PME;
    String[][] bad = { { "nif", "123456780" }, { "nif", "12345678" }, { "dt_contrato", "2008-02-30" },
        { "dt_contrato", "30-01-2008" }, { "n_pt", "3a" }, { "vol_neg_tt_pre", "1,5" },
        { "vol_neg_tt_pos", "0" }, { "vol_neg_ext_pos", "-1" } };
    // Each bad value is typed into a blank cell, so a rejected edit must leave it blank. Zero is
    // refused for vol_neg_tt_pos but accepted for vol_neg_tt_pre.
    for(String[] b : bad)
    {
      try { Form.edit(t, b[0], 0, b[1]); fail(b[1]); } catch(HeadlessException e) { }
      assertEquals("", t.getColValue(b[0], 0));
    }
    String[][] good = { { "nif", "123456789" }, { "dt_contrato", "2008-02-29" }, { "n_pt", "12" },
        { "vol_neg_tt_pre", "0" }, { "vol_neg_tt_pos", "1500.5" } };
    for(String[] g : good)
    {
      Form.edit(t, g[0], 0, g[1]);
      assertEquals(g[1], t.getColValue(g[0], 0));
    }
  }
}
