/*
 * Keeps national products in the persistence unit. It saves them while rejecting duplicate
 * descriptions, deactivates or deletes them, and searches them by description, group, unit of
 * measure or group code. Every search passes its results through resolveLazy, which loads each
 * product's nutrient collection before the list is returned. Callers can then read the nutrients
 * once the bean call has ended. Each query is built as text, with optional clauses appended only
 * when their argument is non-null, and each parameter is bound under the same condition.
 */
package cylaza.model.manager;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.nacional.model.bean.InsumoNacional;
import cylaza.nacional.model.bean.ProdutoNacional;
import cylaza.nacional.model.bean.ProdutoNacionalBean;

import cylaza_base.model.bean.ProdutoDuplicadoException;

@Stateless
@LocalBinding(jndiBinding = "ProdutoManagerNacionalBean/local")
public class ProdutoManagerNacionalBean implements ProdutoManagerNacional, Serializable {

	private static final long serialVersionUID = 4950275261532284481L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	/**
	 * Uniqueness is checked case-insensitively: "Arroz" clashes with a stored "ARROZ".
	 */
	public void saveOrUpdate(InsumoNacional instance) throws ProdutoDuplicadoException {
		// procura por produto com o mesmo nome
		StringBuilder builder = new StringBuilder();
		builder.append("from ProdutoNacionalBean p ");
		builder.append(" where upper(p.descricao) = :descricao ");
		// For an existing product its own row is excluded, so saving it without changing its name
		// does not count as a duplicate.
		if (instance.getId() != null) {
			builder.append("and p.id != :id ");
		}
		Query query = em.createQuery(builder.toString());
		query.setParameter("descricao", instance.getDescricao().toUpperCase());
		if (instance.getId() != null) {
			query.setParameter("id", instance.getId());
		}
		// The duplicate check runs before any write, so a clash leaves the database untouched and
		// the caller gets the offending instance in the exception.
		if (!query.getResultList().isEmpty()) { // encontrou um produto
												// cadastrado com o mesmo nome
			throw new ProdutoDuplicadoException(instance);
		}

		// A null id marks a new product to insert, while a set id is merged over the stored row.
		if (instance.getId() == null) { // produto novo
			em.persist(instance);
		} else { // produto ja cadastrado
			em.merge(instance);
		}
	}

	@Override
	public void inativar(ProdutoNacional produtoNacional) {
		// The entity returned by find is managed, so the flag change is written with the
		// transaction and no merge is needed.
		ProdutoNacionalBean produtoNacionalBean = em.find(ProdutoNacionalBean.class, produtoNacional.getId());
		produtoNacionalBean.setAtivo(false);

	}

	public void delete(ProdutoNacional instance) {
		// remove only accepts a managed entity, so the possibly detached argument is merged first
		// and the returned copy is removed.
		instance = em.merge(instance);
		em.remove(instance);
	}

	/**
	 * Description is always a filter and is matched as a case-insensitive substring. Each non-null
	 * id adds one more equality clause, and results are ordered by description.
	 */
	public List<ProdutoNacional> findProdutos(String descricao, Integer idGrupoProduto, Integer idUnidadeMedida, Integer idSiafi) {
		StringBuilder ql = new StringBuilder("from ProdutoNacionalBean");
		ql.append(" where upper(descricao) like :descricao");
		if (idGrupoProduto != null) {
			ql.append(" and grupoProduto.idGrupoProduto = :idGrupoProduto");
		}
		if (idUnidadeMedida != null) {
			ql.append(" and unidadeMedida.idUnidadeMedida = :idUnidadeMedida");
		}
		if (idSiafi != null) {
			ql.append(" and grupoProduto.siafi.idSiafi = :idSiafi");
		}

		ql.append(" order by descricao");

		Query query = em.createQuery(ql.toString());

		// For example, " arroz " becomes "%ARROZ%" and matches any description containing ARROZ.
		// An empty description becomes "%%" and matches every product.
		query.setParameter("descricao", "%" + descricao.trim().toUpperCase() + "%");
		if (idGrupoProduto != null) {
			query.setParameter("idGrupoProduto", idGrupoProduto);
		}
		if (idUnidadeMedida != null) {
			query.setParameter("idUnidadeMedida", idUnidadeMedida);
		}
		if (idSiafi != null) {
			query.setParameter("idSiafi", idSiafi);
		}

		List<ProdutoNacional> listProd = query.getResultList();

		// The nutrient collection is loaded here, inside the bean call.
		resolveLazy(listProd);

		return listProd;
	}

	/**
	 * A missing id gives null, which resolveLazy skips.
	 */
	public ProdutoNacional findById(Long id) {
		ProdutoNacionalBean ret = em.find(ProdutoNacionalBean.class, id);
		resolveLazy(ret);
		return ret;
	}

	public List<ProdutoNacional> findProdutos(String descricao) {
		StringBuilder ql = new StringBuilder("from ProdutoNacionalBean");
		ql.append(" where upper(descricao) like :descricao");
		Query query = em.createQuery(ql.toString());
		query.setParameter("descricao", "%" + descricao.trim().toUpperCase() + "%");

		List<ProdutoNacional> listProd = query.getResultList();

		resolveLazy(listProd);

		return listProd;
	}

	public ProdutoNacional createProdutoNacional() {
		return new ProdutoNacionalBean();
	}

	public static void resolveLazy(ProdutoNacional produto) {
		if (produto != null) {
			// Calling size() forces the lazy collection to load. The value itself is not used.
			produto.getProdutoNutrientes().size();
		}
	}

	public static void resolveLazy(List<ProdutoNacional> produtos) {
		for (ProdutoNacional p : produtos) {
			resolveLazy(p);
		}
	}

	@SuppressWarnings("unchecked")
	public List<ProdutoNacional> findProdutosPorGrupos(Set<Integer> idsGrupoProduto) {

		StringBuilder ql = new StringBuilder("from ProdutoNacionalBean");
		// The whole set is bound to a single IN parameter, so any number of group ids can be
		// passed.
		ql.append(" where grupoProduto.idGrupoProduto in ( :grupos )");

		Query query = em.createQuery(ql.toString());

		query.setParameter("grupos", idsGrupoProduto);

		List<ProdutoNacional> listProd = query.getResultList();

		resolveLazy(listProd);

		return listProd;
	}

	@SuppressWarnings("unchecked")
	public List<ProdutoNacional> findProdutosPorGrupo(Integer idGrupoProduto) {

		StringBuilder ql = new StringBuilder("from ProdutoNacionalBean");
		ql.append(" where grupoProduto.idGrupoProduto =  :idGrupoProduto");

		Query query = em.createQuery(ql.toString());

		query.setParameter("idGrupoProduto", idGrupoProduto);

		List<ProdutoNacional> listProd = query.getResultList();

		resolveLazy(listProd);

		return listProd;
	}

	@SuppressWarnings("unchecked")
	public List<ProdutoNacional> findProdutos(ProdutoFilter filter) {
		StringBuilder builder = new StringBuilder();
		// "1 = 1" lets the optional name clause start with AND whether or not it is added.
		builder.append("FROM ProdutoNacionalBean P WHERE 1 = 1 ");

		if (filter.getNome() != null) {
			// The name is tried both upper-cased against UPPER(descricao) and lower-cased against
			// LOWER(descricao). With a null name there is no filter and every product is returned,
			// ordered by description.
			builder.append(" AND ( UPPER(P.descricao) LIKE :descricaoUpper");
			builder.append(" \t\tOR LOWER(P.descricao) LIKE :descricaoLower )");
		}

		builder.append(" ORDER BY P.descricao");

		Query query = em.createQuery(builder.toString());

		if (filter.getNome() != null) {
			query.setParameter("descricaoUpper", "%" + filter.getNome().trim().toUpperCase() + "%");
			query.setParameter("descricaoLower", "%" + filter.getNome().trim().toLowerCase() + "%");
		}

		List<ProdutoNacional> ret = query.getResultList();
		for (ProdutoNacional produto : ret) {
			resolveLazy(produto);
		}
		return ret;
	}

}
