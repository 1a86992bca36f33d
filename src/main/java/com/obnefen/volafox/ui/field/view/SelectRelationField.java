/*
 * Shows a form field that links the record to another business object, such as a customer, order
 * or contract. Picking either opens the customer list or goes through BusinessNavigator. The
 * choice comes back on an ActionBus key named after the bean's business id. The chosen relation
 * id, owner and customer id are kept as state, and changing the owner or customer can clear the
 * current choice. checkValues writes the id together with the displayed name.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Intent;
import android.text.TextUtils;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.field.bean.JYSelectRelationBean;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/** 
 * @ClassName: SelectRelationField 
 * @Description: 提供选择业务对象的字段
 */
public class SelectRelationField extends SelectField {
    /**
     * Empty until a relation is loaded, applied or picked. It is reset to "" when the owner
     * changes on an editable field.
     */
    private String relationId = "";
    private String customerId;
    private String ownerId = "";//数据的负责人
    private ActionBus dataLoader;
    /**
     * -1 is the default when the current business object has no id.
     */
    private int funBusinessId = -1;
    private String relationName = "";
    
    /**
     * data must be a JSONObject with "id" and "name". An order result posts both follow-up
     * actions, a contract result posts only the first, and the arrays hold the business id and the
     * relation id as strings.
     */
    private void handleRelationResult(final JYSelectRelationBean bean,final Object data){
    	 JSONObject relation = (JSONObject) data;
         relationId = relation.optString("id");
        Logger.debug("------------开始" + System.currentTimeMillis());
        if(bean.getBusinessType() == JYBusinessType.CRM_ORDER.getBusinessType() ||bean.getBusinessType() == JYBusinessType.CRM_CONTRACT.getBusinessType()){
        	dataLoader.post("ACTION_GET_INFO_AFTER_ORDER_CONTRACT", new String[]{bean.getBusinessId()+"",relationId});
        }
        
        if(bean.getBusinessType() == JYBusinessType.CRM_ORDER.getBusinessType()){
        	dataLoader.post("ACTION_GET_INFO_SELECT_ORDER", new String[]{bean.getBusinessId()+"",relationId});
        }
        setValue(relation.optString("name"));
    }

    /**
     * Relies on initOptions having already created dataLoader.
     */
    @Override
    public void refresh() {
        super.refresh();
        dataLoader.clear();
    }

    /**
     * The first owner is only stored. For example, moving from "a" to "b" clears both the value
     * and the id when the field is editable, and keeps them when it is not.
     */
    public void setOwnerId(String ownerId){
        if(!StringUtils.isEmpty(this.ownerId)){
                if(!this.ownerId.equals(ownerId)){
                        //更换ownerId
                        if(editable){
                        	setValue("");
                        relationId = "";
                        }
                }
        }
        this.ownerId = ownerId;
    }

    /**
     * A non-empty id locks the field so the user cannot pick again. An empty or null id unlocks
     * it.
     */
    public void applyRelation(String id,String name){
    	if(!StringUtils.isEmpty(id)){
    		setEditable(false);
    	}else{
    		setEditable(true);
    	}
        relationId = id;
        setValue(name);
    }

    @Override
    public boolean checkValues(Map<String, String> data) {
        if(validate()){
            // Both entries are written only when a name is shown: the id under the field name and
            // the text under the name plus "Name".
            if(!StringUtils.isEmpty(selectView.getText().toString())) {
            	data.put(field.getFiledName() ,relationId );
            	data.put(field.getFiledName() + "Name", selectView.getText().toString());
            }
            return true;
        }
        return false;
    }
    
    /**
     * 
     * @param funBusinessId<br>关联业务对象时传入当前业务对象的ID，默认为-1
     */
    public void setFunBusinessId(int funBusinessId){
        this.funBusinessId = funBusinessId;
    }
    
    /**
     * 
     * @param customerId<br>关联非客户数据时，需要传入对应客户的id，否则无法选择数据
     *            显式传入"" 的时候重置客户id
     */
    public void setCustomerId(String customerId) {
    	 // field must be a JYSelectRelationBean. Only the shown value is cleared, so checkValues
    	 // then skips this field because its text is empty.
    	 JYSelectRelationBean bean = (JYSelectRelationBean) field;
        if(!StringUtils.isEmpty(this.customerId)){
                // The choice is cleared only when a customer was already set, the new one differs,
                // the relation is not itself a customer, and the bean is flagged as
                // customer-linked.
                if(!customerId.equals(this.customerId)
                         && bean.getBusinessType() != JYBusinessType.CRM_CUSTOMER.getBusinessType()
                        && bean.getIsCustomer() == 1 ){
                        //更换客户
                	setValue("");
                }
        }
        this.customerId = customerId;
    }

    @Override
    public void initOptions() {
    	final JYSelectRelationBean bean = (JYSelectRelationBean) field;
        String fieldValue = field.getFieldValue();
        // The bean's customer id is the starting value. For a customer-type relation, a stored
        // relation id replaces it below.
        customerId = bean.getCustomerId();
        if (!StringUtils.isEmpty(fieldValue)) {
            try {
                JSONObject obj = new JSONObject(fieldValue);
               setValue(obj.optString("name"));
                relationId = obj.optString("id");
                // When the related object is itself a customer, its own id serves as the customer
                // id for later checks.
                if(JYBusinessType.CRM_CUSTOMER.getBusinessType() == bean.getBusinessType()){
                    customerId = relationId;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dataLoader = new ActionBus();
        // The listener is registered each time initOptions runs, under a key built from the bean's
        // business id.
        dataLoader.register("RELATION_NAME_TAG"+bean.getBusinessId(), new Action1() {
			@Override
			public void call(Object data) {
				 handleRelationResult(bean,data);
			}
		});
    }
    /**
     * 
     * @param relationName<br>例如关联联系人时传入：联系人
     *            关联客户应该不需要传
     */
    public void setRelationName(String relationName){
        this.relationName = relationName;
    }
   
    @Override
    public void showPicker() {
        // Non-editable fields ignore taps, including fields locked by applyRelation.
        if(editable){
        	 JYSelectRelationBean bean = (JYSelectRelationBean) field;
            //"显示"单元格点击事件
                Intent intent = null;
                // Customer relations open their own list screen with request code 1. This needs
                // context to be a JYActivity.
                if(bean.getBusinessType() == JYBusinessType.CRM_CUSTOMER.getBusinessType()){
                    //客户
                	intent = new Intent(context, CustomerRelationListActivity.class);
                    intent.putExtra("BUSINESS_ID", bean.getBusinessId());
                    intent.putExtra("FUN_BUSINESS_ID", funBusinessId);
                    intent.putExtra("RELATION_NAME", "客户");
                    intent.putExtra("OWNER_ID", ownerId);
                    ((JYActivity) context).startActivityForResult(intent, 1);
                } else {
                    String cusId = "";
                    // A customer-linked relation with no customer chosen shows a toast naming
                    // relationName, or a default word when it is empty, and does not navigate.
                    if (TextUtils.isEmpty(customerId)) {
                    	if(bean.getIsCustomer() == 1){
                    		  //该业务关联客户
                            StringBuilder builder = new StringBuilder();
                            builder.append("请先选择关联");
                            if(StringUtils.isEmpty(relationName)){
                                builder.append("客户");
                            } else {
                                builder.append(relationName);
                            }
                            ToastUtils.showToastString(context, builder.toString() );
                            return;
                    	}
                    } else {
                        cusId = customerId;
                    }
                    // The customer id is passed on only for customer-linked relations. All others
                    // get "".
                    if(bean.getIsCustomer() != 1){
                        //不关联客户
                        cusId = "";
                        
                    }
                    BusinessNavigator.startRelationList(context, bean.getBusinessType(),
                            bean.getBusinessId(), cusId, funBusinessId,
                            bean.getIsCustomer(), bean.getDisplayName());
                }

            }
        }
    
	public String getRelationId() {
		return relationId;
	}
}
