/*
 * Builds a Hibernate Criteria query for the given entity class.
 */
package cylaza.auth.criteria;

import org.hibernate.Criteria;

public interface CriteriaManager {

	Criteria createCriteria(Class<?> classe);
}
