/*
 * Checks that every named manager and service bean can be looked up through the shared bean
 * helper; the loop asserts each name in the array resolves to a non-null object.
 */
package cylaza;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class DeployTest extends CylazaTestBase {

	@Test
	public void everyBeanIsFoundUnderItsName() throws Exception {
		for (String nome : new String[] { "JBossCriteriaManagerBean", "FechamentoNacionalManagerBean", "FechamentoManagerNacionalBean", "AjusteEtapaManagerBean",
				"HistoricoExecucaoRelatorioAutomaticoManagerBean", "GrupoProdutoNacionalManagerBean", "ProdutoNutrienteManagerNacionalBean", "ProdutoManagerNacionalBean",
				"ControleRefeicoesManagerNacionalBean", "GerarRelatorioIndicadoresAutomaticamenteManagerBean", "PropriedadeManagerBean", "OrganizacaoMilitarNacionalManagerBean",
				"FechamentoNacionalServiceBean", "EmitirOrientacaoMensalServiceBean", "ResponderOrientacaoMensalServiceBean" }) {
			// The bean name is the assertion message, so a failure reports which lookup returned
			// null.
			assertNotNull(nome, bean(nome));
		}
	}
}
