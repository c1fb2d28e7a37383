package jp.co.eldeto.example.data;

import java.sql.SQLException;

import jp.co.eldeto.framework.base.data.IntramartDBConnector;
import jp.co.eldeto.framework.base.service.ServiceControllerAdapter;
import jp.co.eldeto.framework.base.service.ServiceResult;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * Adds the item "name" when one is given and ends the work with the connector's commit, or with
 * its rollback unless "end" is "commit"; then puts the items on the request for the next page.
 */
public class ItemService extends ServiceControllerAdapter {

	public ServiceResult service() throws SystemException {
		IntramartDBConnector connector = new IntramartDBConnector();
		try {
			ItemDAO dao = new ItemDAO();
			dao.setConnectInfo(connector, null, null, ItemDAO.CONNECT);
			String name = getRequest().getParameter("name");
			if (name != null) {
				dao.add(name);
				if ("commit".equals(getRequest().getParameter("end"))) {
					connector.commit();
				} else {
					connector.rollback();
				}
			}
			getRequest().setAttribute("items", dao.names());
		} catch (SQLException e) {
			throw new SystemException(e.getMessage(), e);
		} finally {
			connector.release();
		}
		return null;
	}
}
