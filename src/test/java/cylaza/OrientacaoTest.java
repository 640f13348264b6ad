/*
 * Tests the monthly guidance flow: emitting guidance for a unit's closing, mailing it to the
 * unit's mess chief, looking up closings through a filter, and storing the unit's answer. Failures
 * come back as exceptions that carry a numeric code, and emitir() and responder() assert that code
 * after an expected failure. Mail goes to the greenMail server inherited from the base class,
 * where the message is read back.
 */
package cylaza;

import static cylaza.DadosTeste.P;
import static cylaza.FechamentoTest.fechamentos;
import static cylaza.FechamentoTest.unidade;
import static cylaza.nacional.exception.ResponderOrientacaoMensalServiceException.MES_JA_RESPONDIDO;
import static cylaza.nacional.exception.ResponderOrientacaoMensalServiceException.MES_NAO_FECHADO;
import static cylaza.nacional.exception.ResponderOrientacaoMensalServiceException.MES_NAO_ORIENTADO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMailUtil;

import cylaza.nacional.exception.EmitirOrientacaoMensalException;
import cylaza.nacional.exception.ResponderOrientacaoMensalServiceException;
import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;
import cylaza.nacional.relatorio.EmitirOrientacaoMensalService;
import cylaza.nacional.relatorio.FechamentoNacionalFilter;
import cylaza.nacional.relatorio.FechamentoNacionalService;
import cylaza.nacional.relatorio.ResponderOrientacaoMensalService;
import cylaza_base.model.bean.OrganizacaoMilitarNacional;

public class OrientacaoTest extends CylazaTestBase {

	/**
	 * Emitting must fail with the given code. The guidance text "Outra" is irrelevant because the
	 * call never succeeds.
	 */
	static void emitir(FechamentoUnidadeMilitarNacional fechamento, int codigo) throws Exception {
		try {
			((EmitirOrientacaoMensalService) bean("EmitirOrientacaoMensalServiceBean")).emitir(fechamento, "Outra");
			fail();
		} catch (EmitirOrientacaoMensalException e) {
			assertEquals(codigo, e.getCodigo());
		}
	}

	@Test
	public void emitirStoresTheGuidanceOnce() throws Exception {
		EmitirOrientacaoMensalService service = bean("EmitirOrientacaoMensalServiceBean");
		service.emitir(fechamentos().find("UG2", ANO, 1), "Manter os custos");
		assertEquals("Manter os custos", fechamentos().find("UG2", ANO, 1).getOrientacaoMensal().getAvaliacao());
		assertEquals("HGS", valor("SELECT o.sigla FROM OrientacaoMensalBean m JOIN OrganizacaoMilitarNacional o ON o.idOrganizacaoMilitar = m.organizacaoMilitarNacional_idOrganizacaoMilitar WHERE m.avaliacao = 'Manter os custos'"));
		// Emitting again for the same closing fails with code 2, and a null closing fails with
		// code 1.
		emitir(fechamentos().find("UG2", ANO, 1), 2);
		emitir(null, 1);
	}

	@Test
	public void sendMailReachesTheMessChief() throws Exception {
		EmitirOrientacaoMensalService service = bean("EmitirOrientacaoMensalServiceBean");
		// The body placeholders nomeGestor and getMes/getAno are replaced with the manager's name
		// and the closing's month and year, giving "Sgt Souza" and "2/ANO" in the received body.
		service.sendMail(fechamentos().find("UG2", ANO, 2), "<p>Prezado nomeGestor, veja o fechamento getMes/getAno.</p>", "Orientacao mensal");
		// Delivery may lag, so the test waits up to 5000 ms for one message before reading it.
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage m = greenMail.getReceivedMessages()[0];
		assertEquals("chefe@ug2.mil", m.getAllRecipients()[0].toString());
		assertEquals("cylaza@localhost", m.getFrom()[0].toString());
		assertEquals("Orientacao mensal", m.getSubject());
		assertTrue(m.getContentType().startsWith("text/html"));
		assertEquals("<p>Prezado Sgt Souza, veja o fechamento 2/" + ANO + ".</p>", GreenMailUtil.getBody(m));
		try {
			// For the December closing of UG3 the send fails with code 3 instead of reaching the
			// mail server.
			service.sendMail(fechamentos().find("UG3", P, 12), "Prezado nomeGestor", "Orientacao mensal");
			fail();
		} catch (EmitirOrientacaoMensalException e) {
			assertEquals(3, e.getCodigo());
		}
	}

	@Test
	public void findFechamentoNacionalDropsNullFilters() throws Exception {
		FechamentoNacionalService service = bean("FechamentoNacionalServiceBean");
		FechamentoNacionalFilter filter = new FechamentoNacionalFilter();
		filter.setMes("2");
		filter.setAno(ANO);
		// The unit object is fetched through its January closing but is the same unit, so the
		// February filter still finds UG2's February score of 85.
		filter.setOrganizacaoMilitarNacional(unidade("UG2", ANO, 1));
		assertEquals(85, service.findFechamentoNacional(filter).getPontuacao().intValue());
		// With the month cleared, only the year P and the unit UG3 constrain the search.
		filter.setMes(null);
		filter.setAno(P);
		filter.setOrganizacaoMilitarNacional(unidade("UG3", ANO, 2));
		assertEquals(40, service.findFechamentoNacional(filter).getPontuacao().intValue());
		// With both month and year cleared and a unit that never closed, the service returns null
		// instead of throwing.
		filter.setAno(null);
		filter.setOrganizacaoMilitarNacional(FechamentoTest.unidadeSemFechamento());
		assertNull(service.findFechamentoNacional(filter));
	}

	/**
	 * Answering must fail with the given code from ResponderOrientacaoMensalServiceException.
	 */
	static void responder(OrganizacaoMilitarNacional om, int mes, int ano, int codigo) throws Exception {
		try {
			((ResponderOrientacaoMensalService) bean("ResponderOrientacaoMensalServiceBean")).responderOrientacalMensal(om, mes, ano, "Outra");
			fail();
		} catch (ResponderOrientacaoMensalServiceException e) {
			assertEquals(codigo, e.getCodigo());
		}
	}

	@Test
	public void findOrientacaoMensal() throws Exception {
		ResponderOrientacaoMensalService service = bean("ResponderOrientacaoMensalServiceBean");
		OrganizacaoMilitarNacional ug1 = unidade("UG1", ANO, 2);
		assertEquals("Reduzir o desperdicio", service.findOrientacaoMensal(ug1, 2, ANO).getAvaliacao());
		// January was closed but has no guidance (MES_NAO_ORIENTADO); March was never closed
		// (MES_NAO_FECHADO). Each case must throw with its own code.
		for (int[] caso : new int[][] { { 1, MES_NAO_ORIENTADO }, { 3, MES_NAO_FECHADO } }) {
			try {
				service.findOrientacaoMensal(ug1, caso[0], ANO);
				fail();
			} catch (ResponderOrientacaoMensalServiceException e) {
				assertEquals(caso[1], e.getCodigo());
			}
		}
	}

	@Test
	public void responderStoresTheAnswerOnce() throws Exception {
		ResponderOrientacaoMensalService service = bean("ResponderOrientacaoMensalServiceBean");
		OrganizacaoMilitarNacional ug1 = unidade("UG1", ANO, 2);
		service.responderOrientacalMensal(ug1, 11, P, "Cardapio revisto");
		assertEquals("Cardapio revisto", service.findOrientacaoMensal(ug1, 11, P).getResposta());
		// A second answer to the same month fails with MES_JA_RESPONDIDO; the first answer stays
		// stored.
		responder(ug1, 11, P, MES_JA_RESPONDIDO);
		responder(ug1, 1, ANO, MES_NAO_ORIENTADO);
		responder(ug1, 3, ANO, MES_NAO_FECHADO);
	}
}
