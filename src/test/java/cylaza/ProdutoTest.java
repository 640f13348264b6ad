/*
 * Tests the national product and product-group managers. It covers moving groups between fathers,
 * removing groups, listing possible fathers, saving products with duplicate checks, deactivating
 * and deleting, searching, and storing nutrients. Group results are reduced by fixos() to the ids
 * in FIXOS, so groups that other tests add, move or remove do not change the expected lists.
 * Several tests change stored rows and check them afterwards with valor().
 */
package cylaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import cylaza.model.manager.GrupoProdutoNacionalManager;
import cylaza.model.manager.ProdutoFilter;
import cylaza.model.manager.ProdutoManagerNacional;
import cylaza.model.manager.ProdutoNutrienteManagerNacional;
import cylaza.nacional.exception.FatherChangeGrupoProdutoException;
import cylaza.nacional.model.bean.ProdutoNacional;
import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.GrupoProdutoBean;
import cylaza_base.model.bean.Insumo;
import cylaza_base.model.bean.ProdutoDuplicadoException;
import cylaza_base.model.bean.ProdutoNutriente;
import cylaza_base.model.bean.TipoInsumo;

public class ProdutoTest extends CylazaTestBase {

	/** The groups that no test moves or removes. */
	static final List<Integer> FIXOS = Arrays.asList(1001, 1002, 1003, 1004, 1006, 1007, 1008);

	static GrupoProdutoNacionalManager grupos() throws Exception {
		return bean("GrupoProdutoNacionalManagerBean");
	}

	static ProdutoManagerNacional produtos() throws Exception {
		return bean("ProdutoManagerNacionalBean");
	}

	/** A stored group that has no products of its own. */
	static GrupoProduto grupo(int id) throws Exception {
		// The search walks the possible fathers of a new, empty group and returns null when the id
		// is not among them.
		for (GrupoProduto g : grupos().getPossibleFathers(new GrupoProdutoBean())) {
			if (g.getIdGrupoProduto() == id) {
				return g;
			}
		}
		return null;
	}

	/**
	 * retainAll keeps the input order but drops every id outside FIXOS. For example, [1005, 1001,
	 * 1009, 1006] becomes [1001, 1006].
	 */
	static List<Integer> fixos(List<GrupoProduto> grupos) {
		List<Integer> ids = new ArrayList<Integer>();
		for (GrupoProduto g : grupos) {
			ids.add(g.getIdGrupoProduto());
		}
		ids.retainAll(FIXOS);
		return ids;
	}

	static List<String> descricoes(List<ProdutoNacional> produtos) {
		List<String> descricoes = new ArrayList<String>();
		for (ProdutoNacional p : produtos) {
			descricoes.add(p.getDescricao());
		}
		return descricoes;
	}

	@Test
	public void addFilhoToGrupoChecksSiafiThenProducts() throws Exception {
		GrupoProduto diversos = grupo(1005);
		GrupoProduto graos = produtos().findById(1002L).getGrupoProduto();
		// Each case tries to move a group under the products' group of product 1002 and expects a
		// different refusal code: 3, 2 and 1.
		for (Object[] caso : new Object[][] { { grupo(1008), graos, 3 }, { grupo(1001), graos, 2 }, { diversos, graos, 1 } }) {
			try {
				grupos().addFilhoToGrupo((GrupoProduto) caso[0], (GrupoProduto) caso[1]);
				fail();
			} catch (FatherChangeGrupoProdutoException e) {
				assertEquals(caso[2], e.getCodigo());
			}
		}
		// The first argument is the group being moved and the second its new father. The stored
		// grupoPai of 1009 becomes 1005, and the moved group is returned.
		assertEquals(Integer.valueOf(1009), grupos().addFilhoToGrupo(grupo(1009), diversos).getIdGrupoProduto());
		assertEquals(1005, valor("SELECT grupoPai_idGrupoProduto FROM GrupoProdutoBean WHERE idGrupoProduto = 1009"));
	}

	@Test
	public void removeGrupoProdutoOnlyWithoutProductsInItsTree() throws Exception {
		// Group 1001 has products in its tree, so removal returns false and leaves 1001, 1002 and
		// 1003 in place.
		assertFalse(grupos().removeGrupoProduto(grupo(1001)));
		assertEquals(3L, valor("SELECT count(*) FROM GrupoProdutoBean WHERE idGrupoProduto IN (1001, 1002, 1003)"));
		assertTrue(grupos().removeGrupoProduto(grupo(1010)));
		assertEquals(0L, valor("SELECT count(*) FROM GrupoProdutoBean WHERE idGrupoProduto = 1010"));
		// Removing 1011 also deletes 1012, so the removal covers the group's whole subtree.
		assertTrue(grupos().removeGrupoProduto(grupo(1011)));
		assertEquals(0L, valor("SELECT count(*) FROM GrupoProdutoBean WHERE idGrupoProduto IN (1011, 1012)"));
	}

	@Test
	public void possibleFathers() throws Exception {
		assertEquals(Arrays.asList(1001, 1006, 1008, 1004, 1007), fixos(grupos().getPossibleFathers(new GrupoProdutoBean())));
		// Group 1006 is not offered as its own father, and the list for it is shorter than for a
		// new group: 1006 and 1007 drop out.
		assertEquals(Arrays.asList(1001, 1008, 1004), fixos(grupos().getPossibleFathers(grupo(1006))));
		// Insumo is used as a lambda that returns its type. A preparation may only go under 1004,
		// while a null type allows 1003 and 1007.
		assertEquals(Arrays.asList(1004), fixos(grupos().getPossibleFathers((Insumo) () -> TipoInsumo.PREPARACAO)));
		assertEquals(Arrays.asList(1003, 1007), fixos(grupos().getPossibleFathers((Insumo) () -> null)));
	}

	@Test
	public void saveOrUpdateRefusesADuplicateDescription() throws Exception {
		ProdutoManagerNacional manager = produtos();
		ProdutoNacional novo = manager.createProdutoNacional();
		novo.setDescricao("Macarrao");
		manager.saveOrUpdate(novo);
		novo.setDescricao("Macarrao Espaguete");
		// Saving the same product again after renaming it, and once more unchanged, is not a
		// duplicate of itself; only the new description remains searchable.
		manager.saveOrUpdate(novo);
		manager.saveOrUpdate(novo);
		// The search "macarrao" matches "Macarrao Espaguete" regardless of case.
		assertEquals(Arrays.asList("Macarrao Espaguete"), descricoes(manager.findProdutos("macarrao")));
		ProdutoNacional duplicado = manager.createProdutoNacional();
		// "ARROZ branco" differs from the stored "Arroz Branco" only in case, so saving it must
		// throw ProdutoDuplicadoException and leave one matching row.
		duplicado.setDescricao("ARROZ branco");
		try {
			manager.saveOrUpdate(duplicado);
			fail();
		} catch (ProdutoDuplicadoException e) {
		}
		assertEquals(1L, valor("SELECT count(*) FROM InsumoNacionalBean WHERE upper(descricao) = 'ARROZ BRANCO'"));
	}

	@Test
	public void inativarAndDelete() throws Exception {
		ProdutoManagerNacional manager = produtos();
		ProdutoNacional sal = manager.findById(1005L);
		manager.inativar(sal);
		// inativar only clears the ativo column; the row stays until delete, after which findById
		// returns null.
		assertEquals(false, valor("SELECT ativo FROM InsumoNacionalBean WHERE id = 1005"));
		manager.delete(sal);
		assertNull(manager.findById(1005L));
	}

	@Test
	public void findProdutos() throws Exception {
		ProdutoManagerNacional manager = produtos();
		// Surrounding spaces in the name do not stop the match, and the products come back with
		// their nutrients loaded.
		List<ProdutoNacional> arroz = manager.findProdutos(" arroz ", null, null, null);
		assertEquals(Arrays.asList("Arroz Branco", "Arroz Integral"), descricoes(arroz));
		assertEquals(2, arroz.get(0).getProdutoNutrientes().size());
		// Adding 1003 and 1002 to the name search narrows the two rice products to Arroz Branco.
		assertEquals(Arrays.asList("Arroz Branco"), descricoes(manager.findProdutos("arroz", 1003, 1002, null)));
		assertEquals(Arrays.asList("Carne Bovina"), descricoes(manager.findProdutos("", null, null, 1001)));
		assertEquals(Arrays.asList("Feijao Preto"), descricoes(manager.findProdutos("FEIJ")));
		ProdutoFilter filter = new ProdutoFilter();
		filter.setNome("arroz int");
		assertEquals(Arrays.asList("Arroz Integral"), descricoes(manager.findProdutos(filter)));
		assertEquals(2, manager.findById(1002L).getProdutoNutrientes().size());
		// The group search returns products with their nutrients, here one for Carne Bovina.
		List<ProdutoNacional> carnes = manager.findProdutosPorGrupos(Set.of(1002));
		assertEquals(Arrays.asList("Carne Bovina"), descricoes(carnes));
		assertEquals(1, carnes.get(0).getProdutoNutrientes().size());
		// containsAll allows group 1003 to hold other products besides the three checked.
		assertTrue(descricoes(manager.findProdutosPorGrupo(1003)).containsAll(Arrays.asList("Arroz Branco", "Arroz Integral", "Feijao Preto")));
	}

	@Test
	public void nutrientsOfAProduct() throws Exception {
		ProdutoNutrienteManagerNacional manager = bean("ProdutoNutrienteManagerNacionalBean");
		assertEquals(2, manager.findByProduto(produtos().findById(1002L)).size());
		assertEquals(1, manager.findByProduto(produtos().findById(1001L)).size());
		ProdutoNacional feijao = produtos().findById(1003L);
		ProdutoNutriente novo = manager.createProdutoNutriente();
		novo.setProduto(feijao);
		// The new nutrient is added to the product's own collection, and saving the product stores
		// it, so findByProduto then finds one nutrient.
		feijao.getProdutoNutrientes().add(novo);
		produtos().saveOrUpdate(feijao);
		assertEquals(1, manager.findByProduto(feijao).size());
	}
}
