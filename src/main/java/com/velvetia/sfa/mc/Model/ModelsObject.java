/*
 * Holds a model's numeric ID, name, category and sub-category. It is either filled at once by the
 * four-argument constructor or set field by field after the no-argument one. getPID and setPID
 * work on _model_id.
 */
package com.velvetia.sfa.mc.Model;

public class ModelsObject {

    /**
     * This is a primitive int, so an object built with the empty constructor reports ID 0 until
     * setPID is called. The three strings start as null.
     */
    private int _model_id;
    private String _modelName;
    private String _modelCategory;
    private  String _modelSubCategory;
    /**
     * Constructor
     */
    public ModelsObject()
    {

    }

    /**
     * Constructor
     *
     * @param pid     model ID
     * @param modelName   name
     * @param category  category
     * @param subCategory  sub category
     */

    public ModelsObject(int pid, String modelName, String category, String subCategory)

    {
        // Arguments are stored in the order they are passed. category and subCategory are both
        // strings, so swapping them at a call site still compiles.
        _model_id =pid;
        _modelName =modelName;
        _modelCategory =category;
        _modelSubCategory = subCategory;

    }

    ///////////////////////////Setter and Getter/////////////////////////////////////

    public int getPID()
    {
        return _model_id;
    }
    public void setPID(int productId)
    {
        _model_id = productId;
    }

    public String getName() {
        return _modelName;
    }

    public void setName(String name) {
        this._modelName = name;
    }

    public String getSubCategory() {
        return _modelSubCategory;

    }

    public void setSubCategory(String _subCategory) {
        this._modelSubCategory = _subCategory;
    }

    public String getCategory() {
        return _modelCategory;
    }


    public void setCategory(String _category) {
        this._modelCategory = _category;
    }
}
