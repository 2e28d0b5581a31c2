/*
 * Tags a bean field with the entity property it maps from; RUNTIME retention is what lets
 * reflective conversion code find it at run time, and the FIELD target rejects it anywhere else.
 */
package kd.imc.bdm.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体字段与bean字段的对应关系：dynamicFiled 为实体属性标识，classType 为目标类型（列表字段为元素类型），
 * 缺省 Object.class 表示按字段自身类型转换
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BeanFieldAnnotation {

    String dynamicFiled();

    Class<?> classType() default Object.class;
}
