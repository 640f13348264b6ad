/*
 * Integration tests of the AjusteEtapaManager bean, looked up in the embedded container and run
 * against the shared DadosTeste rows. They cover save, update, find and remove; marking a day's
 * email as sent; rejecting a transfer that overlaps an adjustment; and listing adjustments by
 * month, receiving unit, paying efetivos or period. The helpers re-read adjustments by id, so each
 * assertion sees what was stored.
 */
package cylaza;

import static cylaza.DadosTeste.dia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import base.exception.DataNotFoundException;
import cylaza.model.manager.AjusteEtapaManager;
import cylaza.nacional.exception.EtapaAlreadyExistsException;
import cylaza.nacional.model.bean.AjusteEtapa;
import cylaza_base.model.bean.Efetivo;
import cylaza_base.model.bean.OrganizacaoMilitarNacional;

public class AjusteEtapaTest extends CylazaTestBase {

	/**
	 * Looked up again on each call through JNDI as AjusteEtapaManagerBean/local.
	 */
	static AjusteEtapaManager manager() throws Exception {
		return bean("AjusteEtapaManagerBean");
	}

	static AjusteEtapa ajuste(int id) throws Exception {
		return manager().findAjusteEtapaById(id);
	}

	/**
	 * The argument is an adjustment id, not an efetivo id: efetivo(1003) returns efetivo 1002, and
	 * efetivo(1004) returns efetivo 1003.
	 */
	static Efetivo efetivo(int idAjuste) throws Exception {
		return ajuste(idAjuste).getEfetivo();
	}

	/**
	 * Sorted with the natural order of the ids (sort(null)), so the comparisons do not depend on
	 * the order in which the manager returns rows.
	 */
	static List<Integer> ids(List<AjusteEtapa> ajustes) {
		List<Integer> ids = new ArrayList<Integer>();
		for (AjusteEtapa a : ajustes) {
			ids.add(a.getIdAjusteEtapa());
		}
		ids.sort(null);
		return ids;
	}

	@Test
	public void createSaveUpdateFindAndRemove() throws Exception {
		AjusteEtapaManager manager = manager();
		AjusteEtapa novo = manager.createAjusteEtapa(dia(5, 1), dia(5, 2), true, true, false, false);
		// Takes the efetivo and destination of row 1004, which are efetivo 1003 and unit 1002, so
		// the new row has valid links.
		novo.setEfetivo(efetivo(1004));
		novo.setOrganizacaoMilitarDestino(ajuste(1004).getOrganizacaoMilitarDestino());
		novo.setData(dia(5, 1));
		manager.saveOrUpdate(novo);
		AjusteEtapa lido = manager.findAjusteEtapaById(novo.getIdAjusteEtapa());
		assertEquals(dia(5, 1), lido.getData());
		lido.setData(dia(5, 2));
		manager.saveOrUpdate(lido);
		assertEquals(dia(5, 2), manager.findAjusteEtapaById(novo.getIdAjusteEtapa()).getData());
		// The test expects the first date given to createAjusteEtapa in dataInicio. The seed rows
		// leave that column unset, so the count is 1.
		assertEquals(1L, valor("SELECT count(*) FROM AjusteEtapaBean WHERE dataInicio = ?", dia(5, 1)));
		manager.removerEtapa(lido);
		// After removal the lookup returns null rather than throwing.
		assertNull(manager.findAjusteEtapaById(novo.getIdAjusteEtapa()));
	}

	@Test
	public void atualizarAjusteEtapaEmailUpdatesThatDaysAdjustment() throws Exception {
		AjusteEtapa enviado = manager().createAjusteEtapa(null, null, false, false, false, true);
		enviado.setEfetivo(efetivo(1001));
		enviado.setOrganizacaoMilitarDestino(ajuste(1001).getOrganizacaoMilitarDestino());
		enviado.setUsuarioLogadoMisto("sgt.silva");
		// Only the adjustment of efetivo 1001 on 5 March, row 1001, must change. Row 1002, the
		// same efetivo on 6 March, stays unsent.
		manager().atualizarAjusteEtapaEmail(enviado, dia(3, 5));
		assertTrue(ajuste(1001).getEmailEnviado());
		assertEquals("sgt.silva", ajuste(1001).getUsuarioLogadoMisto());
		assertFalse(ajuste(1002).getEmailEnviado());
	}

	@Test
	public void verificarTransferenciaExistenteLooksInThePeriod() throws Exception {
		// The period 1–5 March covers row 1001, so the check must throw
		// EtapaAlreadyExistsException. The period 7–31 March skips both 5 and 6 March, so the same
		// efetivo passes.
		AjusteEtapa transferencia = manager().createAjusteEtapa(dia(3, 1), dia(3, 5), true, true, true, false);
		transferencia.setEfetivo(efetivo(1001));
		try {
			manager().verificarTransferenciaExistente(transferencia);
			fail();
		} catch (EtapaAlreadyExistsException e) {
		}
		transferencia = manager().createAjusteEtapa(dia(3, 7), dia(3, 31), true, true, true, false);
		transferencia.setEfetivo(efetivo(1001));
		manager().verificarTransferenciaExistente(transferencia);
	}

	@Test
	public void adjustmentsOfAMonth() throws Exception {
		AjusteEtapaManager manager = manager();
		// March holds rows 1001–1003; row 1004 falls in April.
		List<AjusteEtapa> todas = manager.listaEtapasTodas(3, ANO);
		assertEquals(Arrays.asList(1001, 1002, 1003), ids(todas));
		for (AjusteEtapa a : todas) {
			OrganizacaoMilitarNacional om = a.getEfetivo().getOrganizacaoMilitarNacional();
			// Rows 1001 and 1002 belong to 1BI, which supports two units and has no supporter. Row
			// 1003 belongs to HGS, which supports none and has one supporter.
			assertEquals(om.getSigla().equals("1BI") ? "2 0" : "0 1", om.getUnidadesApoiadas().size() + " " + om.getUnidadesApoiadoras().size());
		}
		// The destination of row 1001 is unit 1002 (UG2).
		OrganizacaoMilitarNacional ug2 = ajuste(1001).getOrganizacaoMilitarDestino();
		assertEquals(Arrays.asList(1001, 1002), ids(manager.listaEtapasByOrganizacaoBeneficiaria(ug2, 3, ANO)));
		assertEquals(Arrays.asList(1004), ids(manager.listaEtapasByOrganizacaoBeneficiaria(ug2, 4, ANO)));
		// These are efetivos 1001 and 1002, which in March own rows 1001–1002 and row 1003. The
		// next call passes efetivos 1002 and 1003, whose row 1004 is in April, leaving only row
		// 1003.
		assertEquals(Arrays.asList(1001, 1002, 1003), ids(manager.listaEtapasByOrganizacaoPagante(Arrays.asList(efetivo(1001), efetivo(1003)), 3, ANO)));
		assertEquals(Arrays.asList(1003), ids(manager.listaEtapasByOrganizacaoPagante(Arrays.asList(efetivo(1003), efetivo(1004)), 3, ANO)));
	}

	@Test
	public void consultarAjustes() throws Exception {
		AjusteEtapaManager manager = manager();
		OrganizacaoMilitarNacional ug2 = ajuste(1001).getOrganizacaoMilitarDestino();
		// For efetivo 1001 and UG2, the whole of March gives rows 1001 and 1002, and 5 March alone
		// gives only row 1001.
		assertEquals(Arrays.asList(1001, 1002), ids(manager.consultarAjustesEtapas(dia(3, 1), dia(3, 31), efetivo(1001), ug2)));
		assertEquals(Arrays.asList(1001), ids(manager.consultarAjustesEtapas(dia(3, 5), dia(3, 5), efetivo(1001), ug2)));
		try {
			// Efetivo 1002's only row goes to unit 1001, not UG2, so the query must throw
			// DataNotFoundException instead of returning an empty list.
			manager.consultarAjustesEtapas(dia(3, 1), dia(3, 31), efetivo(1003), ug2);
			fail();
		} catch (DataNotFoundException e) {
		}
		assertEquals(Arrays.asList(1003), ids(manager.consultarAjusteEtapaByEfetivos(Arrays.asList(efetivo(1003)))));
	}
}
