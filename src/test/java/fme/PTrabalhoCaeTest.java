/*
 * Tests the job-post and promoter-CAE tables. It covers combos that fill codes and descriptions,
 * year headers computed from the candidature year and the project end, percentage checks, and
 * whether a reopened file keeps its CAE depending on its version string and the reg_especial
 * setting. Settings changed in CParseConfig.hconfig are always put back in finally.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.HeadlessException;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PTrabalhoCaeTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  static String header(CBTabela t, String col)
  {
    // Reads the header at the view index that Form.view gives for the named column.
    return (String) t.handler.j.getColumnModel().getColumn(Form.view(t, col)).getHeaderValue();
  }

  static void years()
  {
    // With these values val_pre is headed by the year before 2008, which is 2007, and val_pos by
    // the end year plus one, which is 2011.
    CBData.Params.getByName("ano_cand").setStringValue("2008");
    CBData.DadosProjecto.getByName("dt_fim").setStringValue("2010-06-30");
  }

  @Test
  public void jobsAreChosenFromCombosAndTheYearHeadersFollowTheDates()
  {
    fmeFrame.init();
    CBTabela_PTrabalho t = CBData.PTrabalho;
    Form.choose(t, "area_d", 0, 2);
    Form.choose(t, "nivel_d", 0, 1);
    assertEquals("2", t.getColValue("area", 0));
    assertEquals("Quadros Superiores", t.getColValue("nivel_d", 0));
    // Until the dates are set, the header shows placeholder text.
    assertEquals("<html><div align='center'>Ano<br>Fim Proj.+1</div></html>", header(t, "val_pos"));
    years();
    assertEquals("<html><div align='center'>2007</div></html>", header(t, "val_pre"));
    assertEquals("<html><div align='center'>2011</div></html>", header(t, "val_pos"));
  }

  @Test
  public void withTheI20ExtensionTheEndYearIsThreeYearsOn()
  {
    // The extension is set only while init runs, and the previous value is then restored. The
    // header rule chosen at init still applies afterwards: end year 2010 plus 3 gives 2013.
    Object ext = CParseConfig.hconfig.put("extensao", "i20");
    try
    {
      fmeFrame.init();
    }
    finally
    {
      CParseConfig.hconfig.put("extensao", ext);
    }
    years();
    assertEquals("<html><div align='center'>2013</div></html>", header(CBData.PTrabalho, "val_pos"));
  }

  @Test
  public void theCaeFillsItsDescriptionAndPercentagesAreChecked()
  {
    fmeFrame.init();
    CBTabela_PromCae t = CBData.PromCae;
    Form.choose(t, "cae", 0, 10);
    assertEquals("62010", t.getColValue("cae", 0));
    assertEquals("Actividades de programação informática", t.getColValue("cae_d", 0));
    Form.edit(t, "perc", 0, "60");
    // An out-of-range or non-numeric percentage is refused, and the cell keeps 60.
    for(String bad : new String[] { "120", "abc" })
    {
      try { Form.edit(t, "perc", 0, bad); fail(bad); } catch(HeadlessException e) { }
    }
    assertEquals("60", t.getColValue("perc", 0));
    // Clearing the code also clears its description.
    Form.edit(t, "cae", 0, "");
    assertEquals("", t.getColValue("cae_d", 0));
  }

  // opens a file holding CAE 62010 written by version vs
  static String caeRead(File f, String vs) throws Exception
  {
    fmeFrame.init();
    Form.edit(CBData.PromCae, "cae", 0, "62010");
    CBData.save(f);
    // Replaces the current version string in the saved XML with the given one. The second init
    // makes sure the values returned come only from the file.
    String xml = new String(Files.readAllBytes(f.toPath()), "UTF-8").replace(CBData.vs, vs);
    Files.write(f.toPath(), xml.getBytes("UTF-8"));
    fmeFrame.init();
    fmeFrame.abrir(f);
    return CBData.PromCae.getColValue("cae", 0) + "|" + CBData.PromCae.getColValue("cae_d", 0);
  }

  @Test
  public void underRegEspecialTheCaeOfAnOldFileIsCleared() throws Exception
  {
    File f = tmp.newFile("cae.fme");
    Object reg = CParseConfig.hconfig.put("reg_especial", "1");
    try
    {
      // With reg_especial at 1, files stamped with the two older version strings lose the CAE and
      // its description, while the newer one keeps them. At 0, even an older file keeps them.
      assertEquals("|", caeRead(f, "1.05 de 2007-12-21"));
      assertEquals("|", caeRead(f, "1.04 de 2007-11-30"));
      assertEquals("62010|Actividades de programação informática", caeRead(f, "1.06 de 2008-01-15"));
      CParseConfig.hconfig.put("reg_especial", "0");
      assertEquals("62010|Actividades de programação informática", caeRead(f, "1.05 de 2007-12-21"));
    }
    finally
    {
      CParseConfig.hconfig.put("reg_especial", reg);
    }
  }
}
