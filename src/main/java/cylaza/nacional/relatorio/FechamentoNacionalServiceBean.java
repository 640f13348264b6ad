/*
 * Finds a unit's monthly closing record by optional month, year and organization code, returning
 * the first match or null. createManager offers a JNDI lookup of this bean's local interface for
 * code that cannot use injection.
 */
package cylaza.nacional.relatorio;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;

@Stateless
public class FechamentoNacionalServiceBean implements FechamentoNacionalService, Serializable {

    private static final long serialVersionUID = -5491617114297714653L;

    @PersistenceContext(unitName = "cylazaService")
    private EntityManager     em;

    /**
     * A lookup failure is wrapped in an unchecked exception, so callers need no NamingException
     * handling.
     */
    public static FechamentoNacionalService createManager() {
	try {
	    InitialContext ic = new InitialContext();
	    return (FechamentoNacionalService) ic.lookup("FechamentoNacionalServiceBean/local");
	} catch (NamingException e) {
	    throw new RuntimeException(e);
	}
    }

    public FechamentoUnidadeMilitarNacional findFechamentoNacional(FechamentoNacionalFilter filter) {
	StringBuilder builder = new StringBuilder();

	// "1 = 1" lets each optional filter append its own AND clause. With every filter null the
	// query matches all closings.
	builder.append("FROM FechamentoUnidadeMilitarNacionalBean FN WHERE 1 = 1 ");

	if (filter.getMes() != null) {
	    builder.append(" AND FN.mesFechamento = :mes");
	}

	if (filter.getAno() != null) {
	    builder.append(" AND FN.anoFechamento = :ano");
	}

	if (filter.getOrganizacaoMilitarNacional() != null) {
	    // The organization is matched by its UG code and not by entity identity.
	    builder.append(" AND FN.organizacaoMilitar.codigoUg = :organizacao");
	}

	Query query = em.createQuery(builder.toString());

	if (filter.getMes() != null) {
	    // The filter holds the month as text, and it is converted to an Integer to match the
	    // numeric column. For example, "7" becomes 7.
	    query.setParameter("mes", Integer.valueOf(filter.getMes()));
	}

	if (filter.getAno() != null) {
	    query.setParameter("ano", filter.getAno());
	}

	if (filter.getOrganizacaoMilitarNacional() != null) {
	    query.setParameter("organizacao", filter.getOrganizacaoMilitarNacional().getCodigoUg());
	}

	List<FechamentoUnidadeMilitarNacional> list = query.getResultList();

	// With no ORDER BY, when several rows match, which one is returned depends on the database. An
	// empty result gives null, not an exception.
	if (list != null && list.size() > 0) {
	    return list.get(0);
	}

	return null;
    }
}
