package cylaza_base.model.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Codigo SIAFI de um grupo de material.
 */
@Entity
public class Siafi implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Integer idSiafi;
}
