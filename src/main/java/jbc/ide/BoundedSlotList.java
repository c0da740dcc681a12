package jbc.ide;

class BoundedSlotList extends ObjectList
    {
        /**
         * Removing nulls the slot instead of shifting items, so the remaining items keep their
         * indices. An index of -1, or of size or more, removes nothing.
         */
        protected void removeAt(int index)
        {          
            if(index>size)
               index=size;

            if(index==-1)
               index=size;

            if(size==0)
               return;
   
            if(index<size)
               items[index]=null;
        }
        
        protected void set(Object o,int index)
        {          
            boolean t=false;
                   
            // An index of -1 fills the first empty slot, if any, and is otherwise passed on
            // unchanged.
            if(index==-1)
            {
              for(int i=0; i<size;i++)
              {
              	 if(items[i]==null)
              	 {
              	 	super.set(o,i);
              	 	t=true;
              	 	break;
              	 }
             }
            }  
            if(!t) super.set(o,index);
        }
        

    }
