package cylaza.model.manager;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.jboss.annotation.ejb.LocalBinding;

import cylaza.auth.criteria.CriteriaManager;
import cylaza.model.manager.factory.ProdutoManagerNacionalFactory;
import cylaza.nacional.exception.FatherChangeGrupoProdutoException;

import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.GrupoProdutoBean;
import cylaza_base.model.bean.Insumo;
import cylaza_base.model.bean.ProdutoPronto;
import cylaza_base.model.bean.TipoInsumo;

@Stateless
@LocalBinding(jndiBinding = "GrupoProdutoNacionalManagerBean/local")
public class GrupoProdutoNacionalManagerBean implements
		GrupoProdutoNacionalManager, Serializable {

	private static final long serialVersionUID = -8198111118134101931L;
	
	@EJB(beanName = "JBossCriteriaManagerBean")
	private CriteriaManager criteriaManager;
	
	@PersistenceContext(unitName="cylazaService")
	private EntityManager em;

	/**
	 * Rules are checked in this order, so the code reports the first failure: 3 when the child has
	 * a SIAFI code, 2 when the child's tree has products, 1 when the parent has products. Both
	 * product lookups run before any check.
	 */
	public GrupoProduto addFilhoToGrupo(GrupoProduto filho, GrupoProduto pai) throws FatherChangeGrupoProdutoException {

		// SIAFI and tree ids are read from the stored group, not from the object passed in.
		GrupoProdutoBean filhoBean = em.find(GrupoProdutoBean.class, filho
				.getIdGrupoProduto());

		ProdutoManagerNacional pm = new ProdutoManagerNacionalFactory()
				.createManager();

		// determinando se o GrupoProduto pai ou a arvore do filho tem ou nao produtos.
		Set<Integer> idPai = new HashSet<Integer>();
		idPai.add(pai.getIdGrupoProduto());

		boolean paiTemProdutos = pm.findProdutosPorGrupos(idPai).size() > 0;
		boolean filhoTemProdutosNaArvore = pm.findProdutosPorGrupos(
				filhoBean.getTreeIds()).size() > 0;

		if (filhoBean.getSiafi() != null) {
			// não pode mudar grupo de material (siafi != null)
			throw new FatherChangeGrupoProdutoException(3);
		} else if (filhoTemProdutosNaArvore) {
			// filho ou arvore do filho possuem produtos
			throw new FatherChangeGrupoProdutoException(2);
		} else if (paiTemProdutos) {
			// pai possui produtos
			throw new FatherChangeGrupoProdutoException(1);
		}
		
		filho.setGrupoPai(pai);
		// merge returns the managed instance, and that instance, not the argument, is returned.
		filho = em.merge(filho);
		return filho;
	}
	
	/**
	 * Returns false and deletes nothing when any group in the tree has products.
	 */
	public boolean removeGrupoProduto(GrupoProduto gp){
		
		GrupoProdutoBean gpBean = em.find(GrupoProdutoBean.class, gp.getIdGrupoProduto());
		
		ProdutoManagerNacional pm = new ProdutoManagerNacionalFactory()
			.createManager();
		
		boolean temProdutosNaArvore = pm.findProdutosPorGrupos(gpBean.getTreeIds()).size() > 0;
		
		if(temProdutosNaArvore){
			return false;
		}else{
			em.remove(gpBean);
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	public List<GrupoProduto> getPossibleFathers(GrupoProduto grupoProduto) {
		final StringBuffer queryText = new StringBuffer();
		// Pre requisito 1: todos os grupos desejaveis nao podem ter produtos
		queryText.append("FROM GrupoProdutoBean as G ");
		queryText.append("WHERE NOT EXISTS (");
		queryText.append("SELECT P.grupoProduto FROM InsumoNacionalBean as P ");
		queryText.append("WHERE P.grupoProduto = G)");

		if (grupoProduto.getIdGrupoProduto() != null) {
			// pre requisito 2.: caso seja uma edicao, nao permitir que o grupo
			// escolhido para pai seja nem
			// seu filho
			GrupoProdutoBean bean = em.find(GrupoProdutoBean.class, grupoProduto
					.getIdGrupoProduto());
			// getTreeIds yields Integers, so writing them inline puts only digits and commas into
			// the query. This step is skipped for a new group, which has no id.
			queryText.append(" AND G.idGrupoProduto not in (");
			Iterator<Integer> it = bean.getTreeIds().iterator();
			while (it.hasNext()) {
				queryText.append(it.next());
				if (it.hasNext()) {
					queryText.append(",");
				}
			}
			queryText.append(") ");
		}
		queryText.append("ORDER BY G.descricao");
		final Query query = em.createQuery(queryText.toString());
		return query.getResultList();
	}

	@SuppressWarnings("unchecked")
	public List<GrupoProduto> getPossibleFathers(Insumo insumo) {
		// pre-requisitos iniciais:
		// 1: filhos vazios (folhas apenas)
		// 2: role de acordo com o tipo de insumo ProdutoPronto
		// 3: siafi vazio
		Criteria criteria = criteriaManager.createCriteria(GrupoProdutoBean.class);
		criteria.addOrder(Order.asc("descricao"));
		criteria.add(Restrictions.isEmpty("grupoFilhos")); // os elementos da
															// coluna deveriam
															// ser null, mas
															// foram definidos
															// como vazios por
															// conta da
															// checagem de
															// existencia no
															// cascade persist de
															// G.P
		ProdutoPronto pp = ProdutoPronto.NAO;
		// Only PREPARACAO maps to SIM; every other type gets NAO.
		if (insumo.getTipoInsumo() == TipoInsumo.PREPARACAO) {
			// se for preparacao role todos com pp = sim
			pp = ProdutoPronto.SIM;
		}
		criteria.add(Restrictions.eq("produtoPronto", pp));
		
		//criterio extra para nao permitir que o codigo SIAFI de um grupo seja modificado caso ele ja possua um codigo e produtos associados
		List<GrupoProduto> results = criteria.list();
		// Groups with a SIAFI code are dropped after the query, so the list is changed in place
		// through the iterator.
		for (Iterator<GrupoProduto> it = results.iterator(); it.hasNext();) {
			GrupoProduto gp = it.next();
			if (gp.getSiafi() != null) {
				it.remove();
			}
		}
		
		return results;
	}

}
