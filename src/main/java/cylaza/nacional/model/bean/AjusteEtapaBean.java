/*
 * JPA entity for one ajuste de etapa: the efetivo, the destination unit, the day and period, the
 * three meals, and whether the e-mail went out. The annotations sit on the fields, which gives
 * field access, so cafe, almoco and jantar are persisted even though they have no accessors.
 */
package cylaza.nacional.model.bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import cylaza_base.model.bean.Efetivo;
import cylaza_base.model.bean.OrganizacaoMilitarNacional;

@Entity
public class AjusteEtapaBean implements AjusteEtapa, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database fills this on insert (IDENTITY), so it is null until the entity is persisted
	 * and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idAjusteEtapa;

	@ManyToOne
	private Efetivo efetivo;

	@ManyToOne
	private OrganizacaoMilitarNacional organizacaoMilitarDestino;

	/**
	 * TemporalType.DATE keeps only the calendar day; any time of day in the Date is dropped when
	 * stored.
	 */
	@Temporal(TemporalType.DATE)
	private Date data;

	@Temporal(TemporalType.DATE)
	private Date dataInicio;

	@Temporal(TemporalType.DATE)
	private Date dataFim;

	private boolean cafe;

	private boolean almoco;

	private boolean jantar;

	private boolean emailEnviado;

	private String usuarioLogadoMisto;

	/**
	 * JPA needs a no-argument constructor to load rows.
	 */
	protected AjusteEtapaBean() {
	}

	/**
	 * Leaves efetivo, the destination unit, data and usuarioLogadoMisto null; they stay null until
	 * their setters run.
	 */
	public AjusteEtapaBean(Date dataInicio, Date dataFim, boolean cafe, boolean almoco, boolean jantar, boolean emailEnviado) {
		this.dataInicio = dataInicio;
		this.dataFim = dataFim;
		this.cafe = cafe;
		this.almoco = almoco;
		this.jantar = jantar;
		this.emailEnviado = emailEnviado;
	}

	public Integer getIdAjusteEtapa() {
		return idAjusteEtapa;
	}

	public Efetivo getEfetivo() {
		return efetivo;
	}

	public void setEfetivo(Efetivo efetivo) {
		this.efetivo = efetivo;
	}

	public OrganizacaoMilitarNacional getOrganizacaoMilitarDestino() {
		return organizacaoMilitarDestino;
	}

	public void setOrganizacaoMilitarDestino(OrganizacaoMilitarNacional organizacaoMilitarDestino) {
		this.organizacaoMilitarDestino = organizacaoMilitarDestino;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public Date getDataInicio() {
		return dataInicio;
	}

	public Date getDataFim() {
		return dataFim;
	}

	public boolean getEmailEnviado() {
		return emailEnviado;
	}

	public void setEmailEnviado(boolean emailEnviado) {
		this.emailEnviado = emailEnviado;
	}

	public String getUsuarioLogadoMisto() {
		return usuarioLogadoMisto;
	}

	public void setUsuarioLogadoMisto(String usuarioLogadoMisto) {
		this.usuarioLogadoMisto = usuarioLogadoMisto;
	}
}
