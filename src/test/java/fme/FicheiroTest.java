/*
 * Checks saving and reading a whole form through a real file. Each test starts from a fresh init
 * and edits the tables the way the user would, through Form. Reading goes through fmeFrame.abrir,
 * so clearing before reading is tested too. The last test sets contexto by hand, as the toolbar's
 * Limpar does, and checks that this clear keeps the tables while abrir empties them.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FicheiroTest
{
  /**
   * Gives each test its own folder, which is deleted afterwards.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  Frame_PME p;

  @Before
  public void start()
  {
    fmeFrame.init();
    p = (Frame_PME) fmeFrame.Paginas.getPage("PME");
  }

  @Test
  public void theWholeFormIsSavedAndReadBack() throws Exception
  {
    // The description is set through the table, and its code is expected to be filled in by the
    // data.
    Form.edit(CBData.ProjLocal, "regiao_d", 0, "Centro");
    CBTabela_PME t = CBData.PME;
    Form.edit(t, "design", 0, "A & B");
    Form.edit(t, "design", 1, "C");
    Form.edit(t, "dimensao_d", 1, "Micro");
    Form.edit(t, "cae", 1, "62010");
    Form.edit(t, "pais_d", 1, "Brasil");
    p.getjTextField_n_PME_prev().setText("8");
    p.getjCheckBox_Declaracao().setSelected(true);
    Form.edit(CBData.PTrabalho, "nivel_d", 0, "Encarregados");
    Form.edit(CBData.PTrabalho, "val_pos", 0, "4");
    Form.edit(CBData.PromCae, "cae", 0, "10110");
    CBData.Promotor.getByName("nome").setStringValue("Promotor SA");
    // Sets up the years the jobs table needs, so its value header shows a year.
    PTrabalhoCaeTest.years();
    CBData.QInv.init_dados(1);
    // Set directly on the data, since QInv is not reached through a JTable here.
    CBData.QInv.setColValue("empresa_conj", 0, "2 - C");
    File f = tmp.newFile("form.fme");
    CBData.save(f);
    String xml = new String(Files.readAllBytes(f.toPath()), "UTF-8");
    // The file carries the data's version string.
    assertTrue(xml.contains("<versao>" + CBData.vs + "</versao>"));
    // Each code is saved next to its description, in column order.
    assertTrue(xml.contains("<cae>62010</cae><cae_d>Actividades de programação informática</cae_d>"));
    assertTrue(xml.contains("<dimensao>1</dimensao><dimensao_d>Micro</dimensao_d>"));

    // A fresh init before abrir, so every value checked below must come from the file.
    fmeFrame.init();
    p = (Frame_PME) fmeFrame.Paginas.getPage("PME");
    fmeFrame.abrir(f);
    // The code comes back even though the test only ever chose the description.
    assertEquals("16", CBData.ProjLocal.getColValue("regiao", 0));
    // The list of establishments is refreshed from the data that was read.
    assertEquals("1 - Centro", CTabelas.Estabs.lookup(0, "1", 1));
    t = CBData.PME;
    assertEquals("A & B", t.getColValue("design", 0));
    assertEquals("Micro", t.getColValue("dimensao_d", 1));
    assertEquals("BR", t.getColValue("pais", 1));
    // Never set by the test, yet it reads back as 2, as many as the PME rows given a design.
    assertEquals("2", p.getjTextField_n_PME_apres().getText());
    assertEquals("8", p.getjTextField_n_PME_prev().getText());
    assertTrue(p.getjCheckBox_Declaracao().isSelected());
    assertEquals("3", CBData.PTrabalho.getColValue("nivel", 0));
    assertEquals("<html><div align='center'>2011</div></html>", PTrabalhoCaeTest.header(CBData.PTrabalho, "val_pos"));
    assertEquals("Abate de gado (produção de carne)", CBData.PromCae.getColValue("cae_d", 0));
    assertEquals("Promotor SA", CBData.Promotor.getByName("nome").v);
    assertEquals("2 - C", CBData.QInv.getColValue("empresa_conj", 0));
    // The reading flag is lowered once abrir returns.
    assertFalse(CBData.reading_xml);
  }

  @Test
  public void anUnknownObjectivoIsDroppedOnReading() throws Exception
  {
    Form.edit(CBData.PME, "design", 0, "A");
    // Set on the data directly, bypassing the combo, to store a code the list does not know.
    CBData.PME.setColValue("objectivo", 0, "9");
    File f = tmp.newFile("obj.fme");
    CBData.save(f);
    fmeFrame.abrir(f);
    assertEquals("A", CBData.PME.getColValue("design", 0));
    // The unknown code is dropped on reading, while the rest of the row stays.
    assertEquals("", CBData.PME.getColValue("objectivo", 0));
  }

  @Test
  public void limparFromTheToolbarLeavesTheTablesAndAbrirClearsThemToo() throws Exception
  {
    Form.edit(CBData.ProjLocal, "regiao_d", 0, "Centro");
    Form.edit(CBData.PME, "design", 0, "A");
    p.getjTextField_n_PME_prev().setText("8");
    p.getjCheckBox_Declaracao().setSelected(true);
    // Sets contexto as the toolbar's Limpar does around the same call.
    fmeFrame.contexto = "toolbar";
    p.clear_page();
    fmeFrame.contexto = "";
    assertEquals("", CBData.CaracConjuntos.getByName("n_pme_prev").v);
    assertEquals("", p.getjTextField_n_PME_apres().getText());
    assertFalse(p.getjCheckBox_Declaracao().isSelected());
    // The toolbar's clear keeps the table values of this page and of others.
    assertEquals("A", CBData.PME.getColValue("design", 0));
    assertEquals("Centro", CBData.ProjLocal.getColValue("regiao_d", 0));

    File f = tmp.newFile("vazio.fme");
    // A fresh init, so the file holds an empty form.
    fmeFrame.init();
    CBData.save(f);
    fmeFrame.init();
    Form.edit(CBData.PME, "design", 0, "A");
    Form.edit(CBData.ProjLocal, "regiao_d", 0, "Centro");
    Form.edit(CBData.PromCae, "cae", 0, "10110");
    fmeFrame.abrir(f);
    assertTrue(CBData.PME.isEmpty() && CBData.ProjLocal.isEmpty() && CBData.PromCae.isEmpty());
    // Clearing keeps 5 rows in the PME table, now empty.
    assertEquals(5, CBData.PME.dados.size());
    assertNull(CTabelas.Estabs.lookup(0, "1", 1));
  }
}
