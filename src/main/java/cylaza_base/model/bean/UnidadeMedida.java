/*
 * JPA entity for a unit of measure, identified only by an assigned integer id.
 */
package cylaza_base.model.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class UnidadeMedida implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Integer idUnidadeMedida;
}
