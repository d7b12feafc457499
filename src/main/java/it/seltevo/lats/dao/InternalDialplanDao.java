package it.seltevo.lats.dao;

import com.muscariello.smm.GenericDao;
import com.muscariello.smm.SMMDBConn;
import com.muscariello.smm.SMMException;
import com.muscariello.smm.SMMValidationException;

import it.seltevo.lats.DialplanObjResolverRegistry;
import it.seltevo.lats.DialplanableElement;
import it.seltevo.lats.DialplanableElementDeletionListener;
import it.seltevo.lats.models.DialplanableElementVO;

import java.util.List;

/**
 * The internal dial plan: each entry gives an extension to one dialplanable element (type and
 * id); an element holds at most one extension. The entries of a deleted element go with it.
 */
public class InternalDialplanDao extends GenericDao<DialplanableElementVO> implements DialplanableElementDeletionListener {

	public InternalDialplanDao(SMMDBConn conn) throws SMMException {
		super(conn,DialplanableElementVO.class,"internal_dialplan","extension","elementType","elementId");
		// Each instance registers itself, so each instance hears of every deletion.
		DialplanObjResolverRegistry.addDialplanableElementDeletionListener(this);
	}

	/**
	 * Every entry with its element.
	 */
	public List<DialplanableElementVO> getAllValueObjects() throws SMMException {
		List<DialplanableElementVO> l=getAllElements();
		for (DialplanableElementVO vo : l)
			withElement(vo);
		return l;
	}

	/**
	 * The entry with its element, null if absent.
	 */
	public DialplanableElementVO getValueObject(Integer id) throws SMMException {
		DialplanableElementVO vo=getElement(id);
		if (vo!=null)
			withElement(vo);
		return vo;
	}

	/**
	 * Gives the extension to the element: a null id adds an entry, an id overwrites that entry.
	 * Any other entry of the element is removed.
	 */
	public void saveDialplanableElement(Integer id, String extension, DialplanableElement element) throws SMMException, SMMValidationException {
		DialplanableElementVO vo=new DialplanableElementVO();
		vo.setId(id);
		vo.setExtension(extension);
		vo.setDialplanElement(element);
		// The other entries are removed only after this save; if it fails, they stay.
		save(vo);
		for (DialplanableElementVO old : entriesOf(element)) {
			if (!old.getId().equals(vo.getId()))
				deleteByPk(old.getId());
		}
	}

	public void deleteDialplanableElementVO(DialplanableElementVO vo) throws SMMException {
		deleteByPk(vo.getId());
	}

	public void dialplanableElementDeleted(DialplanableElement element) throws SMMException {
		// Every extension of the deleted element goes, whatever its id.
		for (DialplanableElementVO old : entriesOf(element))
			deleteByPk(old.getId());
	}

	private List<DialplanableElementVO> entriesOf(DialplanableElement element) throws SMMException {
		// Element ids repeat across element types, so the rows are filtered by type below.
		List<DialplanableElementVO> l=getElementsWhere("elementId",element.getId());
		// Walking backwards keeps removals from shifting the indices still to visit.
		for (int i=l.size()-1; i>=0; i--) {
			if (!l.get(i).getElementType().equals(element.getTypeIdentifier()))
				l.remove(i);
		}
		return l;
	}

	private void withElement(DialplanableElementVO vo) throws SMMException {
		DialplanableElement e=DialplanObjResolverRegistry.getElement(vo.getElementType(),vo.getElementId());
		// An element that no longer resolves leaves the entry without one.
		if (e!=null)
			vo.setDialplanElement(e);
	}
}
