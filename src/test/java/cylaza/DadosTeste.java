/*
 * gravar inserts rows with plain SQL through CylazaTestBase.sql, table by table, so each
 * referenced row exists before it is used. Regions and types come before units, and units before
 * closings, guidance, exceptions, meal controls and efetivos. Efetivos come before adjustments,
 * SIAFI codes and units of measure before groups, groups before products, and products before
 * nutrients. dia builds dates in the current year, and P is the year before.
 */
package cylaza;

import static cylaza.CylazaTestBase.ANO;

import java.sql.Date;

/**
 * The data the tests share: units of two regions and two types, their closings over several months
 * across a year boundary, meal adjustments, product groups, products and nutrients. Ids start at
 * 1001, above those the tables generate.
 */
class DadosTeste {

	/**
	 * With P, unit 1001 has closings 11/P, 12/P, 1/ANO and 2/ANO in a row across the year
	 * boundary.
	 */
	static final int P = ANO - 1;

	static void gravar() throws Exception {
		inserir("Regiao(idRegiao, regiao)", new Object[][] { { 1001, "Sul" }, { 1002, "Norte" } });
		inserir("TipoOrganizacaoMilitar(idTipoOrganizacaoMilitar, tipoOrganizacaoMilitar, tipoOrganizacaoMilitarPlural)",
				new Object[][] { { 1001, "Batalhão", "Batalhões" }, { 1002, "Hospital", "Hospitais" } });
		// Columns use the JPA default join-column names (field_referencedId). Only 1001 and 1002
		// have a rancho, and 1004 is the only unit outside the ranking.
		inserir("OrganizacaoMilitarNacional(idOrganizacaoMilitar, codigoUg, sigla, regiao_idRegiao, tipoOrganizacaoMilitar_idTipoOrganizacaoMilitar, possuiRancho, participaRanking)",
				new Object[][] { { 1001, "UG1", "1BI", 1001, 1001, true, true }, { 1002, "UG2", "HGS", 1001, 1002, true, true }, { 1003, "UG3", "HMN", 1002, 1002, false, true },
						{ 1004, "UG4", "2BI", 1002, 1001, false, false }, { 1005, "UG5", "3BI", 1002, 1001, false, true } });
		// Unit 1001 supports 1002 and 1003; AjusteEtapaTest checks these counts.
		inserir("ApoioOrganizacaoMilitar(idApoiadora, idApoiada)", new Object[][] { { 1001, 1002 }, { 1001, 1003 } });
		// Each row gives id, unit, year, month, pontuacao, valorConsumo, custoCafeLeito,
		// totalEfetivosCafeLeito, chief and chief's email. Unit 1003's December row carries an
		// invalid email, and unit 1005 has no closing.
		inserir("FechamentoUnidadeMilitarNacionalBean(idFechamento, organizacaoMilitar_idOrganizacaoMilitar, anoFechamento, mesFechamento, pontuacao, valorConsumo, custoCafeLeito, totalEfetivosCafeLeito, chefeRancho, emailChefeRancho)",
				new Object[][] { { 1001, 1001, P, 11, 50, 1000, 100, 50, "Sgt Silva", "chefe@ug1.mil" }, { 1002, 1001, P, 12, 60, 1100, 100, 50, "Sgt Silva", "chefe@ug1.mil" },
						{ 1003, 1001, ANO, 1, 70, 1200, 100, 50, "Sgt Silva", "chefe@ug1.mil" }, { 1004, 1001, ANO, 2, 80, 1300, 300, 100, "Sgt Silva", "chefe@ug1.mil" },
						{ 1005, 1002, ANO, 1, 90, 2000, 100, 100, "Sgt Souza", "chefe@ug2.mil" }, { 1006, 1002, ANO, 2, 85, 2200, 100, 200, "Sgt Souza", "chefe@ug2.mil" },
						{ 1007, 1003, P, 12, 40, 500, 100, 100, "Cb Lima", "email invalido" }, { 1008, 1003, ANO, 2, 30, 700, 100, 400, "Cb Lima", "chefe@ug3.mil" },
						{ 1009, 1004, P, 10, 10, 400, 100, 100, "Sgt Reis", "chefe@ug4.mil" } });
		// Guidance exists for two closings of unit 1001: 1004, February of the current year, and
		// 1001, November of the year before.
		inserir("OrientacaoMensalBean(idOrientacaoMensal, fechamentoUnidadeMilitarNacional_idFechamento, organizacaoMilitarNacional_idOrganizacaoMilitar, avaliacao)",
				new Object[][] { { 1001, 1004, 1001, "Reduzir o desperdicio" }, { 1002, 1001, 1001, "Rever o cardapio" } });
		// Exception row for unit 1003 in February of the current year.
		inserir("OrganizacaoMilitarExcecaoBean(id, organizacaoMilitar_idOrganizacaoMilitar, mes, ano)", new Object[][] { { 1001, 1003, 2, ANO } });
		inserir("Propriedade(nome, valor)", new Object[][] { { "numero_organizacoes_militares", "3" } });
		// Unit 1001 has two meal controls in February and one in January; unit 1002 has one in
		// February.
		inserir("ControleRefeicoesNacionalBean(idControleRefeicoes, organizacaoMilitar_idOrganizacaoMilitar, anoFechamento, mesFechamento)",
				new Object[][] { { 1001, 1001, ANO, 2 }, { 1002, 1001, ANO, 2 }, { 1003, 1001, ANO, 1 }, { 1004, 1002, ANO, 2 } });

		// Each efetivo belongs to the unit with the same id; unit 1004 and unit 1005 have none.
		inserir("Efetivo(idEfetivo, organizacaoMilitarNacional_idOrganizacaoMilitar)", new Object[][] { { 1001, 1001 }, { 1002, 1002 }, { 1003, 1003 } });
		// Rows 1001–1003 fall in March and 1004 in April. Efetivo 1001 has two days towards unit
		// 1002, 5 and 6 March.
		inserir("AjusteEtapaBean(idAjusteEtapa, efetivo_idEfetivo, organizacaoMilitarDestino_idOrganizacaoMilitar, data, cafe, almoco, jantar, emailEnviado)",
				new Object[][] { { 1001, 1001, 1002, dia(3, 5), true, true, true, false }, { 1002, 1001, 1002, dia(3, 6), true, false, false, false },
						{ 1003, 1002, 1001, dia(3, 10), true, true, false, false }, { 1004, 1003, 1002, dia(4, 1), false, true, false, false } });

		inserir("Siafi(idSiafi)", new Object[][] { { 1001 }, { 1002 } });
		inserir("UnidadeMedida(idUnidadeMedida)", new Object[][] { { 1001 }, { 1002 } });
		// The parent links form three trees: Alimentos above Carnes and Graos, Bebidas above
		// Sucos, and Enlatados above Conservas. Only Preparados is marked SIM.
		inserir("GrupoProdutoBean(idGrupoProduto, descricao, grupoPai_idGrupoProduto, siafi_idSiafi, produtoPronto)",
				new Object[][] { { 1001, "Alimentos", null, null, "NAO" }, { 1002, "Carnes", 1001, 1001, "NAO" }, { 1003, "Graos", 1001, null, "NAO" },
						{ 1004, "Preparados", null, null, "SIM" }, { 1005, "Diversos", null, null, "NAO" }, { 1006, "Bebidas", null, null, "NAO" },
						{ 1007, "Sucos", 1006, null, "NAO" }, { 1008, "Laticinios", null, 1002, "NAO" }, { 1009, "Descartaveis", null, null, "NAO" },
						{ 1010, "Temperos", null, null, "NAO" }, { 1011, "Enlatados", null, null, "NAO" }, { 1012, "Conservas", 1011, null, "NAO" } });
		// DTYPE holds the entity name, which JPA reads to choose the subclass. Every row is a
		// ProdutoNacionalBean. Carne Bovina is in group 1002 and the other four in group 1003.
		// Arroz Branco uses unit of measure 1002 and the others use 1001.
		inserir("InsumoNacionalBean(DTYPE, id, descricao, grupoProduto_idGrupoProduto, unidadeMedida_idUnidadeMedida, ativo)",
				new Object[][] { { "ProdutoNacionalBean", 1001, "Carne Bovina", 1002, 1001, true }, { "ProdutoNacionalBean", 1002, "Arroz Branco", 1003, 1002, true },
						{ "ProdutoNacionalBean", 1003, "Feijao Preto", 1003, 1001, true }, { "ProdutoNacionalBean", 1004, "Arroz Integral", 1003, 1001, true },
						{ "ProdutoNacionalBean", 1005, "Sal Refinado", 1003, 1001, true } });
		// Arroz Branco has two nutrients, Carne Bovina one, and the others none.
		inserir("ProdutoNutrienteBean(id, produto_id)", new Object[][] { { 1001, 1002 }, { 1002, 1002 }, { 1003, 1001 } });
	}

	/**
	 * Date.valueOf accepts a month and day without zero padding, so dia(3, 5) gives 5 March of
	 * ANO.
	 */
	static Date dia(int mes, int dia) {
		return Date.valueOf(ANO + "-" + mes + "-" + dia);
	}

	private static void inserir(String tabela, Object[][] linhas) throws Exception {
		// One placeholder per column of the first row: 3 columns give "?, ?, ?". Every row must
		// have that many values, and an empty array fails on linhas[0].
		String parametros = "?" + ", ?".repeat(linhas[0].length - 1);
		for (Object[] linha : linhas) {
			// The table and column list are concatenated into the SQL; only the values are bound
			// as parameters.
			CylazaTestBase.sql("INSERT INTO " + tabela + " VALUES (" + parametros + ")", linha);
		}
	}
}
