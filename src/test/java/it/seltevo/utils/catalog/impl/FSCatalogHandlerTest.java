package it.seltevo.utils.catalog.impl;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class FSCatalogHandlerTest {

	@Test
	public void mainCatalogLoadsFromFolderAndClasspath() throws Exception {
		FSCatalogHandler fromFile = new FSCatalogHandler("./res", new String[]{"main"}, "it");
		FSCatalogHandler fromClasspath = new FSCatalogHandler(
				new InputStream[]{ClassLoader.getSystemResourceAsStream("res/main.it.catalog")});
		assertEquals("Configurazione Generale", fromFile.resolveCatalog("Configurazione Generale"));
		assertEquals("Configurazione Generale",
				fromClasspath.resolveCatalog("Configurazione Generale", new String[0]));
	}

	@Test
	public void argumentsAreSubstitutedAndUnknownKeysResolveToThemselves() throws Exception {
		String text = "# comment\nsaluto=Ciao {0}, hai {1} anni\nvuoto.chiave = x = y\n";
		FSCatalogHandler cat = new FSCatalogHandler(
				new InputStream[]{new ByteArrayInputStream(text.getBytes("UTF-8"))});
		assertEquals("Ciao Mario, hai 40 anni", cat.resolveCatalog("saluto", "Mario", "40"));
		assertEquals("x = y", cat.resolveCatalog("vuoto.chiave"));
		assertEquals("chiave.assente", cat.resolveCatalog("chiave.assente", new String[0]));
	}
}
